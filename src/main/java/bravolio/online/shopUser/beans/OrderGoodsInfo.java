/*
 * Serializable holder for one goods line, with no logic: nothing is computed or checked. Numeric
 * fields start at 0 and strings at null until set. Money is kept in two forms: subAmount and tax
 * are doubles, while couponAmount and reductionAmount are strings, so callers must parse the
 * strings before any arithmetic with the others.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;

/**
 * A goods line of an order or return order. isEvaluate: 0 may be reviewed, 1 may get an
 * appended review.
 */
public class OrderGoodsInfo implements Serializable {
    private int id;
    private int goodsId;
    /**
     * Kept as a string, while goodsId is an int; nothing here derives one from the other.
     */
    private String goodsDetailId;
    private String goodsName;
    private String goodsUrl;
    private String spec;
    private int quantity;
    private double subAmount;
    private double tax;
    private String couponAmount;
    private String reductionAmount;
    /**
     * Has only a getter, so the value must already be on the instance. The class comment gives the
     * meanings of 0 and 1, and no other value is rejected here.
     */
    private int isEvaluate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsDetailId() {
        return goodsDetailId;
    }

    public void setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getSpec() {
        return spec;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(double subAmount) {
        this.subAmount = subAmount;
    }

    public double getTax() {
        return tax;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }
}
