/*
 * Holds the one variant that a choice of specifications resolves to, with its own price,
 * specification text, stock and secondTitle.
 */
package bravolio.online.shopUser.beans;

/**
 * The goods detail (SKU) that a choice of specifications selects; id is the goodsDetailId.
 */
public class GoodsSpecificationDetail {
    private int id;
    private double price;
    private String specificationInfo;
    /**
     * The stock of this variant alone, not the item-wide count held in GoodsDetail.
     */
    private int stock;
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

    public String getSpecificationInfo() {
        return specificationInfo;
    }

    public void setSpecificationInfo(String specificationInfo) {
        this.specificationInfo = specificationInfo;
    }

    public int getStock() {
        return stock;
    }

    public String getSecondTitle() {
        return secondTitle;
    }
}
