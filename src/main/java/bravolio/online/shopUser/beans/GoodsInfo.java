/*
 * Holds one goods row of the goods lists: the id, name, picture, country, starting price and
 * stock.
 */
package bravolio.online.shopUser.beans;

/**
 * A goods row of the goods lists; minPrice is a decimal number as text.
 */
public class GoodsInfo {
    private int id;
    private String name;
    private String picture;
    private String country;
    /**
     * Text, not a number, so parse it before comparing or adding; for example,
     * Double.parseDouble("12.50") gives 12.5, and a null or non-numeric value throws.
     */
    private String minPrice;
    private int stock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getMinPrice() {
        return minPrice;
    }

    public int getStock() {
        return stock;
    }
}
