/*
 * Carries one coupon or full-reduction rule together with two flags that the app sets itself. The
 * money fields come in two types: discountMoney and useMoney are text and must be parsed before
 * any arithmetic, while fullMoney and reduceMoney are doubles and can be compared directly.
 */
package bravolio.online.shopUser.beans;

import java.io.Serializable;

/**
 * A coupon, or a full-reduction rule (fullMoney, reduceMoney). receive is the shown text,
 * status "1" means received; select and fullReduceSelect are the order screen's own choice.
 */
public class CouponInfo implements Serializable {
    private String id;
    private int type;
    private String merchantId;
    private String title;
    private String receive;
    /**
     * Compared as text, so null or any value other than "1", such as "01", counts as not received.
     */
    private String status;
    private String discountMoney;
    private String useMoney;
    /**
     * Doubles, so a value such as 99.9 is held as the nearest binary number; compare with care
     * near the threshold.
     */
    private double fullMoney;
    private double reduceMoney;
    private String startTime;
    private String endTime;
    /**
     * False on a new object. As a non-transient field of a Serializable class, it is written along
     * with the object when the object is serialized.
     */
    private boolean select;
    /**
     * Independent of select: setting one flag leaves the other as it was.
     */
    private boolean fullReduceSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public double getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(double fullMoney) {
        this.fullMoney = fullMoney;
    }

    public double getReduceMoney() {
        return reduceMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFullReduceSelect() {
        return fullReduceSelect;
    }

    public void setFullReduceSelect(boolean fullReduceSelect) {
        this.fullReduceSelect = fullReduceSelect;
    }
}
