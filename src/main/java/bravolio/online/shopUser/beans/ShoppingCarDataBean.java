/*
 * Models one merchant group in a shopping cart built on the cartlayout library: the class extends
 * GroupItemBean, its nested DetailsBean extends ChildItemBean, and the group's details list holds
 * those goods rows. Alongside merchant data it keeps the buyer's city, a freight map, tax,
 * full-reduction and coupon figures with their candidate lists, invoice and distribution flags and
 * a shop selection flag. Accessors only store and return values; no totals, freight lookup or
 * selection logic is done here.
 */
package bravolio.online.shopUser.beans;

import com.ocnyang.cartlayout.bean.ChildItemBean;
import com.ocnyang.cartlayout.bean.GroupItemBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ShoppingCarDataBean extends GroupItemBean {

    /**
     * Unlike OrderSureBean, merchantName has no default, so it is null until setMerchantName is
     * called.
     */
    private String merchantName;
    private int merchantId;
    private String cityId;//买家的城市
    private double logitsFee;//最抵运费
    /**
     * Keys and values are Strings with no parsing here; the map is null until setFreightMap and,
     * being package-private, can also be read directly by classes in this package.
     */
    Map<String, String> freightMap;
    private double taxAmount;//税
    /**
     * Amounts are doubles here, while OrderSureBean carries the matching reduction and coupon
     * amounts as Strings, so moving values between the two needs a conversion.
     */
    private double reductionAmount;//满减钱
    private String fullReductionId;//满减Id
    private double fullMoney;//满多少钱
    /**
     * Full-reduction offers use the same CouponInfo type as couponInfoList; the setter keeps the
     * caller's list reference rather than a copy.
     */
    List<CouponInfo> fullReduceList;
    private int distributionMode;

    public int getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(int distributionMode) {
        this.distributionMode = distributionMode;
    }

    public Map<String, String> getFreightMap() {
        return freightMap;
    }

    public void setFreightMap(Map<String, String> freightMap) {
        this.freightMap = freightMap;
    }

    public List<CouponInfo> getFullReduceList() {
        return fullReduceList;
    }

    public void setFullReduceList(List<CouponInfo> fullReduceList) {
        this.fullReduceList = fullReduceList;
    }

    public double getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(double fullMoney) {
        this.fullMoney = fullMoney;
    }

    public String getFullReductionId() {
        return fullReductionId;
    }

    public void setFullReductionId(String fullReductionId) {
        this.fullReductionId = fullReductionId;
    }

    public double getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(double reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getLogitsFee() {
        return logitsFee;
    }

    public void setLogitsFee(double logitsFee) {
        this.logitsFee = logitsFee;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<CouponInfo> getCouponInfoList() {
        return couponInfoList;
    }

    public void setCouponInfoList(List<CouponInfo> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    /**
     * Declared after its accessors, which Java allows; like fullReduceList it is null until set.
     */
    List<CouponInfo> couponInfoList;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    private String couponId;
    private double couponAmount;


    public int getNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(int needInvoice) {
        this.needInvoice = needInvoice;
    }

    /**
     * Same type and name as OrderSureBean.needInvoice; zero until set.
     */
    private int needInvoice;

    public boolean isSelect_shop() {
        return isSelect_shop;
    }

    public void setSelect_shop(boolean select_shop) {
        isSelect_shop = select_shop;
    }

    /**
     * Read by isSelect_shop and written by setSelect_shop, so JavaBeans introspection sees this
     * property under the name select_shop.
     */
    private boolean isSelect_shop;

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

    private List<DetailsBean> details;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One goods row in the cart; it extends the library's ChildItemBean and declares Serializable
     * itself.
     */
    public static class DetailsBean extends ChildItemBean implements Serializable {
        private int merchantId;
        private String goodsDetailName;
        private int goodsDetailId;//id
        private int shoppingCartId;//购物车id
        /**
         * Exposed through getGoods_price and setGoodsPrice; there is no getPrice or setPrice, so
         * the read and write names differ.
         */
        private double price;//价格
        private int number;//数量
        /**
         * Read by both getGoodsImage and getGoods_image, which return the same value, and written
         * only by setGoodsImage.
         */
        private String goodsImage;//商品图片
        private String specificationInfo;//规格
        /**
         * Read by isSelect and written by setSelect; false until set, and separate from the
         * group's isSelect_shop flag.
         */
        private boolean isSelect;//是否选中
        private String picture;
        /**
         * Stock, state and number are plain ints with no check here that number stays within
         * stock.
         */
        private int stock;
        private int state;

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getGoods_image() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public double getGoods_price() {
            return price;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.price = goodsPrice;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(int shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public int getGoodsDetailId() {
            return goodsDetailId;
        }

        public void setGoodsDetailId(int goodsDetailId) {
            this.goodsDetailId = goodsDetailId;
        }

        public String getGoodsDetailName() {
            return goodsDetailName;
        }

        public void setGoodsDetailName(String goodsDetailName) {
            this.goodsDetailName = goodsDetailName;
        }

        public String getSpecificationInfo() {
            return specificationInfo;
        }

        public void setSpecificationInfo(String specificationInfo) {
            this.specificationInfo = specificationInfo;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
