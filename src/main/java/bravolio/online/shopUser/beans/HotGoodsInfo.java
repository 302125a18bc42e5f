/*
 * Holds one goods row of the hot list. It is like GoodsInfo, but it keeps the id and both prices
 * as text and adds the country's picture and a maximum price.
 */
package bravolio.online.shopUser.beans;

/**
 * A goods row of the hot list; id and prices are numbers as text.
 */
public class HotGoodsInfo {
    /**
     * Text here but an int on GoodsInfo and GoodsDetail, so comparing with those ids needs a
     * conversion, for example Integer.parseInt("42").
     */
    private String id;
    private String name;
    private String picture;
    private String country;
    private String countryPicture;
    private String minPrice;
    private String maxPrice;
    private int stock;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryPicture() {
        return countryPicture;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public int getStock() {
        return stock;
    }
}
