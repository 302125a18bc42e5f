/*
 * Serializable request body with no logic: one after-sale request for a sale order, plus the order
 * lines it covers. The request and each line both carry a refundedAmount as a string. Nothing here
 * checks that the line amounts add up to the total, or that type is 1 or 2.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;
import java.util.List;

/**
 * An after-sale request; type 1 is an exchange, 2 a return or refund.
 */
public class SubmitreturnOrderInfo implements Serializable {
    private int saleOrderId;
    /**
     * Not checked: any int is kept, including 0 when it is never set.
     */
    private int type;
    private String refundedAmount;
    private String returnReason;
    private String remark;
    /**
     * Null until setDetails is called; the setter stores the given list itself, so later changes
     * to that list show here.
     */
    private List<DetailsBean> details;

    public void setSaleOrderId(int saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(String refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One returned line: the sale order line id, its goods detail id, the unit count and the
     * amount for that line.
     */
    public static class DetailsBean implements Serializable {
        private String goodsDetailId;
        private int saleOrderDetailId;
        private int quantity;
        private String refundedAmount;

        public String getGoodsDetailId() {
            return goodsDetailId;
        }

        public void setGoodsDetailId(String goodsDetailId) {
            this.goodsDetailId = goodsDetailId;
        }

        public void setSaleOrderDetailId(int saleOrderDetailId) {
            this.saleOrderDetailId = saleOrderDetailId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getRefundedAmount() {
            return refundedAmount;
        }

        public void setRefundedAmount(String refundedAmount) {
            this.refundedAmount = refundedAmount;
        }
    }
}
