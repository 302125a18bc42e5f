/*
 * Holds three string fields that the constructor sets to empty strings, so none of them starts
 * null.
 */
package bravolio.online.shopUser.beans;

public class CountrySortToken {
    public String simpleSpell;
    public String wholeSpell;
    public String chName;

    public CountrySortToken() {
        simpleSpell = "";
        wholeSpell = "";
        chName = "";
    }
}
