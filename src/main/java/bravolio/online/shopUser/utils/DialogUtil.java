/*
 * Shows dialogs sized to three quarters of the screen width held in AppConfig. resetAnotherProcess
 * fills AppConfig's width, height and density fields, but only while the width is still 0, and
 * each show path calls it before reading the width. A dialog is shown only when the context is an
 * Activity that is not finishing; otherwise it is built and returned unshown.
 */
package bravolio.online.shopUser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import hos.ckjr.com.customview.dialog.AlertDialog;
import hos.ckjr.com.customview.dialog.TipsDialog;

import bravolio.online.shopUser.common.AppConfig;

/**
 * @Desc 指定显示dialog工具
 */

public class DialogUtil {

    /**
     * @Desc 刷新屏幕宽度高度
     */
    public static void resetAnotherProcess(Context context) {

        // A width of 0 marks the screen as not yet measured, so later calls reuse the first
        // measurement.
        if (AppConfig.defaultWidth == 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            Point point = new Point();
            display.getSize(point);

            // Width and height come from the display size, while sp and dp come from the
            // DisplayMetrics scaled density and density dpi.
            AppConfig.defaultWidth = point.x;
            AppConfig.defaultHeight = point.y;
            AppConfig.sp = dm.scaledDensity;
            AppConfig.dp = dm.densityDpi;
        }

    }

    /**
     * @Desc 系统自带dialog显示
     */
    public static AlertDialog dialogCustomerTip(final Context context, String title, String text, String okText, String cancelText, OnClickListener okClickListener, OnClickListener cancelClickListener, boolean... dontShow) {

        final AlertDialog dlg = new AlertDialog(context, title, text, okText, cancelText, okClickListener, cancelClickListener);
        // The width is applied in onShow, so it is set again each time this dialog is shown,
        // including when a caller shows it after passing dontShow.
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {

            /**
             * This method will be invoked when a dialog is shown.
             *
             * @param dialog
             *            The dialog which was now shown.
             */
            public void onShow(DialogInterface dialog) {

                if (AppConfig.defaultWidth == 0) {
                    resetAnotherProcess(context);
                }

                LayoutParams params = dlg.getWindow().getAttributes();

                // Integer arithmetic: a screen width of 1080 gives a dialog width of 810 pixels.
                params.width = (AppConfig.defaultWidth * 3) / 4;
                dlg.getWindow().setAttributes(params);
            }
        });
        // Passing any dontShow value, even false, skips showing; only the length of the array is
        // checked.
        if (dontShow.length == 0) {
            if(context instanceof Activity){
                if (!((Activity) context).isFinishing()) {
                    dlg.show();
                }
            }
        }

        return dlg;
    }

    /**
     * @Desc 自定义view显示
     */
    public static AlertDialog dialogView(Context context, View contentView, String title, String okText, String cancelText, OnClickListener okClickListener, OnClickListener cancelClickListener) {
        final AlertDialog dlg = new AlertDialog(context, contentView, title, okText, cancelText, okClickListener, cancelClickListener);

        if(context instanceof Activity){

            if (!((Activity) context).isFinishing()) {
                // Here the width is set right after show() rather than in a show listener, so only
                // this first show is resized.
                dlg.show();

                LayoutParams params = dlg.getWindow().getAttributes();

                if (AppConfig.defaultWidth == 0) {
                    resetAnotherProcess(context);
                }

                params.width = (AppConfig.defaultWidth * 3) / 4;
                dlg.getWindow().setAttributes(params);

            }
        }

        return dlg;
    }


    /**
     * @Desc TipsDialog提示弹窗显示
     */
    public static TipsDialog dialogTips(Context context, int ivId, String title, String text, String okText, int btnResId, OnClickListener okClickListener, OnClickListener cancelClickListener) {

        final TipsDialog dlg = new TipsDialog(context, ivId, title, text, okText, btnResId, okClickListener, cancelClickListener);

        if(context instanceof Activity){
            if (!((Activity) context).isFinishing()) {
                dlg.show();
                // Same sizing as dialogView: the width is applied once, after the dialog is shown.
                if (AppConfig.defaultWidth == 0) {
                    resetAnotherProcess(context);
                }

                LayoutParams params = dlg.getWindow().getAttributes();
                params.width = (AppConfig.defaultWidth * 3) / 4;
                dlg.getWindow().setAttributes(params);
            }
        }

        return dlg;
    }
}
