package bravolio.online.shopUser.beans;

/**
 * A goods category; id is the categoryId of the goods list.
 */
public class GoodsCategory {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
