/*
 * Holds one order-confirmation payload: a merchant's id and name, receiving, coupon and
 * full-reduction ids, invoice and distribution flags, a remark, monetary amounts and a list of
 * Details lines with goods id, quantity, prices and a return flag. Accessors only set and return
 * fields, with no checks or calculations, so nothing here ties the totals to the lines. The outer
 * class and Details both implement Serializable, so a filled instance can be Java-serialized if
 * the List given to setDetails is serializable too.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;
import java.util.List;

public class OrderSureBean implements Serializable {

    private int merchantId;
    /**
     * Starts as an empty string rather than null, so reading the name before setMerchantName
     * returns "" unless a caller later sets null explicitly.
     */
    private String merchantName = "";

    private String receivingId;

    /**
     * Coupon and full-reduction amounts are kept as text next to their ids; their accessors are
     * named couponAmount and reductionAmount, without the Str suffix of the fields.
     */
    private String couponId;
    private String couponAmountStr;

    private String fullReductionId;
    private String reductionAmountStr;

    /**
     * Held as a double, not as text like the other amounts; its accessors are getLogisticsFee and
     * setLogisticsFee.
     */
    private double logisticsFeeStr;

    private int needInvoice;
    private int distributionMode;
    /**
     * Defaults to an empty string, like merchantName and Details.remark; every other String field
     * in this file starts as null.
     */
    private String orderRemark = "";
    /**
     * Pay, tax, total and goods totals are stored as given; none is derived here from the lines or
     * from the coupon and reduction amounts.
     */
    private String payAmountStr;
    private String taxAmountStr;
    private String totalAmountStr;
    private String totalGoodsAmountStr;
    private int totalQuantity;

    public int getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(int distributionMode) {
        this.distributionMode = distributionMode;
    }

    public int getNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(int needInvoice) {
        this.needInvoice = needInvoice;
    }

    public void setReceivingId(String receivingId) {
        this.receivingId = receivingId;
    }

    public String getReceivingId() {
        return receivingId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmountStr = couponAmount;
    }

    public String getCouponAmount() {
        return couponAmountStr;
    }

    public void setFullReductionId(String fullReductionId) {
        this.fullReductionId = fullReductionId;
    }

    public String getFullReductionId() {
        return fullReductionId;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmountStr = reductionAmount;
    }

    public String getReductionAmount() {
        return reductionAmountStr;
    }



    /**
     * Null until setDetails is called; the setter stores the caller's list reference, so later
     * changes to that list show through getDetails.
     */
    private List<Details> details;

    public void setDetails(List<Details> details) {
        this.details = details;
    }

    public List<Details> getDetails() {
        return details;
    }


    /**
     * One goods line of the order; both price fields are text, and quantity and the return flag
     * are ints stored without any range check.
     */
    public static class Details implements Serializable {
        private int goodsDetailId;
        private String remark = "";
        private int quantity;
        private String realPriceStr;
        private String subAmountStr;

        private int isReturn;

        public int getIsReturn() {
            return isReturn;
        }

        public void setIsReturn(int isReturn) {
            this.isReturn = isReturn;
        }

        public void setGoodsDetailId(int goodsDetailId) {
            this.goodsDetailId = goodsDetailId;
        }

        public int getGoodsDetailId() {
            return goodsDetailId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRealPrice(String realPrice) {
            this.realPriceStr = realPrice;
        }

        public String getRealPrice() {
            return realPriceStr;
        }

        public void setSubAmount(String subAmount) {
            this.subAmountStr = subAmount;
        }

        public String getSubAmount() {
            return subAmountStr;
        }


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


    public void setLogisticsFee(double logisticsFee) {
        this.logisticsFeeStr = logisticsFee;
    }

    public double getLogisticsFee() {
        return logisticsFeeStr;
    }


    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setPayAmount(String payAmount) {
        this.payAmountStr = payAmount;
    }

    public String getPayAmount() {
        return payAmountStr;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmountStr = taxAmount;
    }

    public String getTaxAmount() {
        return taxAmountStr;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmountStr = totalAmount;
    }

    public String getTotalAmount() {
        return totalAmountStr;
    }

    public void setTotalGoodsAmount(String totalGoodsAmount) {
        this.totalGoodsAmountStr = totalGoodsAmount;
    }

    public String getTotalGoodsAmount() {
        return totalGoodsAmountStr;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }
}
