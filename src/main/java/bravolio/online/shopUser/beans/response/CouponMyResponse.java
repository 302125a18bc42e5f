/*
 * Pairs a merchant's id and name with a list of CouponInfo entries; each accessor just stores or
 * returns its field, and the list and name stay null until their setters run.
 */
package bravolio.online.shopUser.beans.response;

import bravolio.online.shopUser.beans.CouponInfo;

import java.util.List;

public class CouponMyResponse {
    private int merchantId;
    private List<CouponInfo> details;

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setDetails(List<CouponInfo> details) {
        this.details = details;
    }

    public List<CouponInfo> getDetails() {
        return details;
    }

    private String merchantName;

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
