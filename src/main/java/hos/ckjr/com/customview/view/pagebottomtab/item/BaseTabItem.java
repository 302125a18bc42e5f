package hos.ckjr.com.customview.view.pagebottomtab.item;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One item of the bottom tab bar.
 */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
