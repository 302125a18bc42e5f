/*
 * Mutable, Serializable record of a return linked to a sale order. It holds buyer, receiver and
 * merchant contacts, address and region ids, amounts, state codes and names, review and logistics
 * data, timestamps and a list of OrderGoodsInfo lines. Every accessor only stores or returns its
 * field, so nothing here validates values or keeps related fields in step. Like OrderDetailInfo it
 * declares no serialVersionUID, equals or hashCode, so the computed serial id follows the field
 * list and instances compare by identity.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderReturnInfo implements Serializable {

    private int id;
    /**
     * type and the state codes are ints that default to 0 when never set.
     */
    private int type;
    private String orderNo;
    /**
     * afterState is an int here but a String in OrderDetailInfo, so moving a value between them
     * needs parsing.
     */
    private int afterState;
    private String orderStateName;
    private String returnTime;
    /**
     * returnOrderState and orderStateName are independent; changing the code leaves the name text
     * as it was.
     */
    private int returnOrderState;
    private String logisticsNo;
    private String logisticsComName;
    private String receivingName;
    private String receivingPhone;
    private String provinces;
    private String city;
    private String area;
    private String address;
    /**
     * payAmout is an int while refundedAmount is a double, and OrderDetailInfo keeps payAmount as
     * a String, so values copied across need conversion and an int keeps no fractional part.
     */
    private int payAmout;
    /**
     * Sums of doubles can carry binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004, so
     * format the value before showing it.
     */
    private double refundedAmount;
    private String returnReason;
    /**
     * saleOrderId and saleOrderNo are set separately, and nothing checks that they name the same
     * sale order.
     */
    private int saleOrderId;
    private String saleOrderNo;
    private int status;
    /**
     * createDate and updateDate are strings here but Date objects in OrderDetailInfo.
     */
    private String createDate;
    private String updateDate;
    private int buyerId;
    private String buyerName;
    private String buyerPhone;
    /**
     * Region ids are ints here but strings in OrderDetailInfo.
     */
    private int provincesId;
    private int cityId;
    private int areaId;
    private String remark;
    private int merchantId;
    private String merchantName;
    private String orderRemark;
    private String staffName;
    private String staffPhone;
    /**
     * approveTime is the only Date field; rejectedTime, finishTime and returnTime are strings.
     */
    private Date approveTime;
    private String rejectedTime;
    private String finishTime;
    private String approveRemark;
    private String logisticsComCode;
    private String logisticsRemark;
    /**
     * Null until setDetails runs; it is serialized with this object, so its elements must be
     * Serializable too.
     */
    private List<OrderGoodsInfo> details;

    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setAfterState(int afterState) {
        this.afterState = afterState;
    }
    public int getAfterState() {
        return afterState;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }
    public String getApproveRemark() {
        return approveRemark;
    }

    /**
     * Keeps the caller's Date object, so later changes to that object show here.
     */
    public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }
    public Date getApproveTime() {
        return approveTime;
    }

    public void setArea(String area) {
        this.area = area;
    }
    public String getArea() {
        return area;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
    public int getAreaId() {
        return areaId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }
    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }
    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
    public int getCityId() {
        return cityId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setDetails(List<OrderGoodsInfo> details) {
        this.details = details;
    }
    public List<OrderGoodsInfo> getDetails() {
        return details;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }
    public String getFinishTime() {
        return finishTime;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setLogisticsComCode(String logisticsComCode) {
        this.logisticsComCode = logisticsComCode;
    }
    public String getLogisticsComCode() {
        return logisticsComCode;
    }

    public void setLogisticsComName(String logisticsComName) {
        this.logisticsComName = logisticsComName;
    }
    public String getLogisticsComName() {
        return logisticsComName;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }
    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsRemark(String logisticsRemark) {
        this.logisticsRemark = logisticsRemark;
    }
    public String getLogisticsRemark() {
        return logisticsRemark;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
    public String getMerchantName() {
        return merchantName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }
    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }
    public String getOrderStateName() {
        return orderStateName;
    }

    /**
     * Passing a double needs an explicit cast, which truncates, e.g. (int) 12.9 gives 12.
     */
    public void setPayAmout(int payAmout) {
        this.payAmout = payAmout;
    }
    public int getPayAmout() {
        return payAmout;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }
    public String getProvinces() {
        return provinces;
    }

    public void setProvincesId(int provincesId) {
        this.provincesId = provincesId;
    }
    public int getProvincesId() {
        return provincesId;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }
    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }
    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setRefundedAmount(double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }
    public double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRejectedTime(String rejectedTime) {
        this.rejectedTime = rejectedTime;
    }
    public String getRejectedTime() {
        return rejectedTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getRemark() {
        return remark;
    }

    /**
     * Changes neither orderStateName nor afterState.
     */
    public void setReturnOrderState(int returnOrderState) {
        this.returnOrderState = returnOrderState;
    }
    public int getReturnOrderState() {
        return returnOrderState;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }
    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }
    public String getReturnTime() {
        return returnTime;
    }

    public void setSaleOrderId(int saleOrderId) {
        this.saleOrderId = saleOrderId;
    }
    public int getSaleOrderId() {
        return saleOrderId;
    }

    public void setSaleOrderNo(String saleOrderNo) {
        this.saleOrderNo = saleOrderNo;
    }
    public String getSaleOrderNo() {
        return saleOrderNo;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
    public String getStaffName() {
        return staffName;
    }

    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }
    public String getStaffPhone() {
        return staffPhone;
    }

    /**
     * status is separate from returnOrderState and afterState, and each is set on its own.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    /**
     * The int is stored as given and no range is checked.
     */
    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    /**
     * Stored as plain text, so ordering by it compares strings unless it is parsed first.
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
    public String getUpdateDate() {
        return updateDate;
    }

}
