package bravolio.online.shopUser.beans;

/**
 * A choice of a filter or specification group: shown name and its code.
 */
public class DicDataInfo {
    private String dicName;
    private String dicCode;

    public DicDataInfo(String dicName, String dicCode) {
        this.dicName = dicName;
        this.dicCode = dicCode;
    }

    public String getDicName() {
        return dicName;
    }

    public String getDicCode() {
        return dicCode;
    }
}
