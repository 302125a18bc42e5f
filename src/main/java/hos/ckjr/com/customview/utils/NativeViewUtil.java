package hos.ckjr.com.customview.utils;

import android.view.View;

public class NativeViewUtil {

    /**
     * Sets the background resource (null clears it) and keeps the view's padding, which a
     * background with its own padding would otherwise replace.
     */
    public static void setPadding(View view, Integer drawableRes) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        if (drawableRes == null) {
            view.setBackground(null);
        } else {
            view.setBackgroundResource(drawableRes);
        }
        view.setPadding(left, top, right, bottom);
    }
}
