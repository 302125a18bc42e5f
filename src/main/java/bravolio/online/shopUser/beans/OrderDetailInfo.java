/*
 * Mutable, Serializable record of one order: buyer, receiver and address, merchant and staff
 * contacts, amounts, payment, delivery and logistics data, status codes with display names,
 * timestamps and a list of OrderGoodsInfo lines. Each accessor only stores or returns its field,
 * with no parsing, checking or cross-field updates, so values stay exactly as a caller or
 * deserializer set them. Without equals or hashCode, two instances compare by identity, so a
 * lookup such as CommomAdapter.remove(T) matches only the same object.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to read.
 */
public class OrderDetailInfo implements Serializable {

    /**
     * The int ids and codes default to 0 when never set, so a 0 cannot be told apart from a
     * missing value.
     */
    private int buyerId;
    private String buyerName;
    private String buyerPhone;
    private String backIDCardSrc;
    /**
     * Region ids are kept as strings here, while OrderReturnInfo keeps the same ids as ints, so
     * values passed between the two need converting.
     */
    private String provincesId;
    private String cityId;
    private String areaId;
    private String provinces;
    private String city;
    private String area;
    private String address;
    private int merchantId;
    private String merchantName;
    /**
     * Every amount in this class is a String, so any sum or comparison must parse it first; the
     * class holds whatever text it was given.
     */
    private String totalAmount;
    private int receivingId;
    private String receivingName;
    private String receivingPhone;
    private String frontIDCardSrc;
    private String careNo;
    private int id;
    private Date createDate;
    private Date updateDate;
    private int status;
    private String remark;
    private String orderNo;
    private String totalGoodsAmount;
    private String logisticsFee;
    private String totalIntegral;
    private String totalQuantity;
    private String totalDiscounts;
    private String couponAmount;
    private String reductionAmount;
    /**
     * payMode, distributionMode and orderState each have a separate name field, and setting a code
     * does not update its name, so set both together.
     */
    private int payMode;
    private int distributionMode;
    private String distributionModeName;
    private String logisticsNo;
    private String logisticsComName;
    private String logisticsComCode;
    private String logisticsRemark;
    private int orderState;
    private String staffName;
    private String staffPhone;
    private String couponRemark;
    private String orderRemark;
    private String couponId;
    private String fullReductionId;
    private String fullReductionRemark;
    /**
     * Times such as orderTime and payTime are plain strings, unlike the Date fields createDate and
     * updateDate, so the two kinds need different handling when sorting or formatting.
     */
    private String orderTime;
    private String taxAmount;
    private String payTime;
    private String deliveryTime;
    private String finishTime;
    private String cancleTime;
    private int cancleType;
    /**
     * afterState is a String here but an int in OrderReturnInfo.
     */
    private String afterState;
    private String payModeName;
    private String orderStateName;
    private String paymentStatus;
    private String isEvaluate;
    private String payNo;
    private String version;
    private String prepayId;
    private String payState;
    private String payAmount;
    /**
     * Stays null until setDetails runs; serializing this object also writes the list and its
     * elements, which then must be Serializable as well.
     */
    private List<OrderGoodsInfo> details;

    /**
     * payAmount is a String like the other amounts and is not derived from totalAmount or the
     * discount fields.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Keeps the caller's Date object itself, and Date is mutable, so changing that object later
     * also changes this order's value.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Nothing here recomputes totalAmount from totalGoodsAmount, logisticsFee, taxAmount or the
     * discounts; callers set each one.
     */
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalGoodsAmount(String totalGoodsAmount) {
        this.totalGoodsAmount = totalGoodsAmount;
    }

    public String getTotalGoodsAmount() {
        return totalGoodsAmount;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalDiscounts(String totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }

    public String getTotalDiscounts() {
        return totalDiscounts;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    /**
     * Only the code changes; payModeName keeps its old text until setPayModeName is called.
     */
    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setDistributionMode(int distributionMode) {
        this.distributionMode = distributionMode;
    }

    public int getDistributionMode() {
        return distributionMode;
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

    public void setReceivingId(int receivingId) {
        this.receivingId = receivingId;
    }

    public int getReceivingId() {
        return receivingId;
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

    public void setFrontIDCardSrc(String frontIDCardSrc) {
        this.frontIDCardSrc = frontIDCardSrc;
    }

    public String getFrontIDCardSrc() {
        return frontIDCardSrc;
    }

    public void setBackIDCardSrc(String backIDCardSrc) {
        this.backIDCardSrc = backIDCardSrc;
    }

    public String getBackIDCardSrc() {
        return backIDCardSrc;
    }

    public void setCareNo(String careNo) {
        this.careNo = careNo;
    }

    public String getCareNo() {
        return careNo;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public String getProvincesId() {
        return provincesId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsComName(String logisticsComName) {
        this.logisticsComName = logisticsComName;
    }

    public String getLogisticsComName() {
        return logisticsComName;
    }

    public void setLogisticsComCode(String logisticsComCode) {
        this.logisticsComCode = logisticsComCode;
    }

    public String getLogisticsComCode() {
        return logisticsComCode;
    }

    public void setLogisticsRemark(String logisticsRemark) {
        this.logisticsRemark = logisticsRemark;
    }

    public String getLogisticsRemark() {
        return logisticsRemark;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getDetails.
     */
    public void setDetails(List<OrderGoodsInfo> details) {
        this.details = details;
    }

    public List<OrderGoodsInfo> getDetails() {
        return details;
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

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setCancleTime(String cancleTime) {
        this.cancleTime = cancleTime;
    }

    public String getCancleTime() {
        return cancleTime;
    }

    public void setCancleType(int cancleType) {
        this.cancleType = cancleType;
    }

    public int getCancleType() {
        return cancleType;
    }

    /**
     * Only the code changes; orderStateName keeps its old text until setOrderStateName is called.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    public void setFullReductionId(String fullReductionId) {
        this.fullReductionId = fullReductionId;
    }

    public String getFullReductionId() {
        return fullReductionId;
    }

    public void setFullReductionRemark(String fullReductionRemark) {
        this.fullReductionRemark = fullReductionRemark;
    }

    public String getFullReductionRemark() {
        return fullReductionRemark;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setAfterState(String afterState) {
        this.afterState = afterState;
    }

    public String getAfterState() {
        return afterState;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setDistributionModeName(String distributionModeName) {
        this.distributionModeName = distributionModeName;
    }

    public String getDistributionModeName() {
        return distributionModeName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentStatus() {
        return this.paymentStatus;
    }

    /**
     * isEvaluate is a String rather than a boolean, so callers compare its text.
     */
    public void setIsEvaluate(String isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getIsEvaluate() {
        return this.isEvaluate;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    /**
     * payState and paymentStatus are separate fields with separate setters, and nothing keeps them
     * in step.
     */
    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getPayState() {
        return payState;
    }

}
