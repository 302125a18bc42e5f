/*
 * Holds everything the goods page needs for one item in three lists: the pictures, the goods
 * details, each with its own id, price, original price and specification text, and the
 * specification groups, each with its choices. minPrice and maxPrice hold the price range as
 * doubles. stock is a single count for the whole item.
 */
package bravolio.online.shopUser.beans;

import java.util.List;

/**
 * Full goods information: pictures, the goods details (SKUs) and the specification groups.
 * description is HTML.
 */
public class GoodsDetail {
    private int id;
    private String name;
    private String countryName;
    private String countryPicture;
    /**
     * Passing it to a plain setText would show the markup tags as literal text.
     */
    private String description;
    private int stock;
    private int evaluateNumber;
    private int merchantId;
    private String merchantName;
    /**
     * Doubles, so format them before showing; for example, String.format("%.2f", 19.9) gives
     * "19.90".
     */
    private double minPrice;
    private double maxPrice;
    private List<GoodsPicturesBean> goodsPictures;
    /**
     * Each entry's id is that variant's own id, separate from the id of the item itself.
     */
    private List<GoodsDetailsBean> goodsDetails;
    private List<GoodsSpecificationsBean> goodsSpecifications;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryPicture() {
        return countryPicture;
    }

    public String getDescription() {
        return description;
    }

    public int getStock() {
        return stock;
    }

    public int getEvaluateNumber() {
        return evaluateNumber;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public List<GoodsPicturesBean> getGoodsPictures() {
        return goodsPictures;
    }

    public List<GoodsDetailsBean> getGoodsDetails() {
        return goodsDetails;
    }

    public List<GoodsSpecificationsBean> getGoodsSpecifications() {
        return goodsSpecifications;
    }

    public static class GoodsPicturesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * One variant of the item, with its own price, originalPrice, specificationInfo text and
     * secondTitle.
     */
    public static class GoodsDetailsBean {
        private int id;
        private double price;
        private double originalPrice;
        private String specificationInfo;
        private String secondTitle;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public String getSpecificationInfo() {
            return specificationInfo;
        }

        public void setSpecificationInfo(String specificationInfo) {
            this.specificationInfo = specificationInfo;
        }

        public String getSecondTitle() {
            return secondTitle;
        }
    }

    /**
     * One specification group: its name and its list of choices.
     */
    public static class GoodsSpecificationsBean {
        private String name;
        private List<DetailsBean> details;

        public String getName() {
            return name;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }
    }

    /**
     * One choice inside a group, held as text in value. It is a different type from
     * DiscussInfo.DetailsBean even though the simple name is the same.
     */
    public static class DetailsBean {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
