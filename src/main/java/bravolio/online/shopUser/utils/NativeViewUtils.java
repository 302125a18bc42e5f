/*
 * Builds and shows the app update dialog from the update_dialog layout, filling in the target
 * version and the release notes. The update button dismisses the dialog and hands the download URL
 * to UpdateUtil.startUpdate along with the logo resource. For a forced update the close button is
 * hidden, and because the dialog is not cancelable, the update button is the only way out.
 */
package bravolio.online.shopUser.utils;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import hos.ckjr.com.customview.dialog.CkDialog;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.common.AppConfig;

public class NativeViewUtils {

    /**
     * 更新版本通知
     *
     * @param activity
     * @param targetVersion
     * @param force_update
     */
    public static CkDialog showUpdatePop(final BaseActivity activity, String targetVersion, boolean force_update, final String updateUrl, String content) {
        final CkDialog dialog = new CkDialog(activity);
        dialog.setContentView(R.layout.update_dialog);
        TextView versionTv = (TextView) dialog.findViewById(R.id.version);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content);
        Button updateBtn = (Button) dialog.findViewById(R.id.updateBtn);
        View close = dialog.findViewById(R.id.closeUpdate);
        // The version gets a "V" prefix, so "1.2.0" shows as "V1.2.0".
        versionTv.setText("V" + targetVersion);

        contentTv.setText(content);
        if (force_update) {
            close.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UpdateUtil.startUpdate(activity, updateUrl, R.mipmap.logo, null);
            }
        });
        // Back presses and outside touches are ignored in both modes; in an optional update the
        // close button is the way to skip.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dlg) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Uses the full AppConfig.defaultWidth, applied when the window is shown rather
                // than before show().
                params.width = AppConfig.defaultWidth;
                dialog.getWindow().setAttributes(params);
            }
        });
        dialog.show();
        return dialog;
    }
}
