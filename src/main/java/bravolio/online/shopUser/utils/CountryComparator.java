/*
 * Orders country entries by index letter for a sectioned list.
 */
package bravolio.online.shopUser.utils;

import bravolio.online.shopUser.beans.CountrySortModel;

import java.util.Comparator;

/**
 * 按索引字母排序："@" 在最前，"#" 在最后，其余按字母。
 */
public class CountryComparator implements Comparator<CountrySortModel> {

    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        int rank = rank(o1.sortLetters) - rank(o2.sortLetters);
        // Equal ranks outside the letter group return 0, so two "#" or null entries tie and
        // compareTo never sees null.
        if (rank != 0 || rank(o1.sortLetters) != 1) {
            return rank;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }

    private int rank(String letter) {
        if ("@".equals(letter)) {
            return 0;
        }
        return letter == null || "#".equals(letter) ? 2 : 1;
    }
}
