/*
 * Converts between lists of strings and delimited strings.
 */
package hos.ckjr.com.customview.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Joins the list with ",".
     */
    public static String getListValue(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static List<String> getStringToList(String value, String separator) {
        // Pattern.quote makes the separator literal, so "." or "|" split as written. Trailing
        // empty strings are dropped ("a,b,," gives [a, b]), and the returned list is fixed-size.
        return Arrays.asList(value.split(Pattern.quote(separator)));
    }
}
