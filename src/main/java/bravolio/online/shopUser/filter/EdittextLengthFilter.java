/*
 * Caps the text length of an input field: each edit is cut so the result fits the maximum, and a
 * toast appears when no room is left.
 */
package bravolio.online.shopUser.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

public class EdittextLengthFilter implements InputFilter {
    private final int mMax;
    private Context context;

    public EdittextLengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Room left once the replaced range is removed; e.g. max 5, dest length 4 and no selection
        // gives keep 1.
        int keep = mMax - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            Toast.makeText(context, "最多只能输入" + mMax + "个字符", Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // Turns the count into an end index in source, e.g. start 0 gives index 1, so "xyz"
            // becomes "x".
            keep += start;
            // do not cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
