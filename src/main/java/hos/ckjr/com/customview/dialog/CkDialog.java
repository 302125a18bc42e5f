/*
 * Base Dialog that only fixes the dialogTheme style, so subclasses share it without passing a
 * theme.
 */
package hos.ckjr.com.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import hos.ckjr.com.customview.R;

/**
 * CkDialog:自定义Dialog
 */

public class CkDialog extends Dialog {
    public CkDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
    }
}
