package bravolio.online.shopUser.utils;

import bravolio.online.shopUser.beans.CountrySortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国家列表的索引字母和搜索
 */
public class GetCountryNameSort {

    /**
     * "A".."Z" from the first char of the key, "#" for any other first char, null for a null or
     * blank key.
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.trim().length() == 0) {
            return null;
        }
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * Entries in list order whose dial code starts with the typed digits ("+" ignored), or whose
     * name or pinyin initials contain the text.
     */
    public List<CountrySortModel> search(String str, List<CountrySortModel> list) {
        ArrayList<CountrySortModel> filterList = new ArrayList<>();
        String key = str.trim().toLowerCase(Locale.ENGLISH);
        boolean isNumber = key.matches("\\+?\\d+");
        for (CountrySortModel model : list) {
            if (isNumber) {
                if (model.simpleCountryNumber != null
                        && model.simpleCountryNumber.replace("+", "").startsWith(key.replace("+", ""))) {
                    filterList.add(model);
                }
            } else if (model.countryName.toLowerCase(Locale.ENGLISH).contains(key)
                    || (model.countrySortKey != null && model.countrySortKey.toLowerCase(Locale.ENGLISH).contains(key))) {
                filterList.add(model);
            }
        }
        return filterList;
    }
}
