package bravolio.online.shopUser.beans;

/**
 * A country of the country-code list with its index letter and its spelling for the search.
 */
public class CountrySortModel extends CountryModel {
    public String sortLetters;
    public CountrySortToken sortToken = new CountrySortToken();

    public CountrySortModel(String countryName, String countryNumber, String sortKey) {
        super(countryName, countryNumber, sortKey);
    }
}
