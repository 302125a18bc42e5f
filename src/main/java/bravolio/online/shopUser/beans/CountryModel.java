/*
 * Holds a country's name, number and sort key, a copy of the number with dashes and whitespace
 * removed, and an optional Drawable.
 */
package bravolio.online.shopUser.beans;

import android.graphics.drawable.Drawable;

public class CountryModel {

    public String simpleCountryNumber;
    public String countryNumber;
    public String countryName;
    public String countrySortKey;
    public Drawable contactPhoto;

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        if (countryNumber != null) {
            // Strips every hyphen and whitespace character, so "+86 10-1234" becomes "+86101234";
            // a null number leaves simpleCountryNumber null.
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }
}
