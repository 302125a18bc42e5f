/*
 * Static helpers for screens: empty-string checks, number and date-string formatting, toasts, a
 * one-button tip dialog, the version name, phone masking and dialing, clipboard copy, and hiding
 * the soft keyboard.
 */
package hos.ckjr.com.customview.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

import hos.ckjr.com.customview.dialog.AlertDialog;

public class CommonUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Two decimals, rounded half up, e.g. "12.30"; no grouping and always '.' as the point.
     */
    public static String numFormatHalfUp(double value) {
        return numFormatHalfUp(value, 2);
    }

    public static String numFormatHalfUp(double value, int scale) {
        // Double.toString gives the shortest decimal form first, so 2.675 rounds to 2.68. The
        // exact binary value of the double would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The date part of a "yyyy-MM-dd HH:mm:ss" time; "" for null.
     */
    public static String formatData(String time) {
        if (time == null) {
            return "";
        }
        // Keeps the first 10 characters, the yyyy-MM-dd part. Strings of 10 characters or fewer
        // come back unchanged.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    public static void toast(Context context, String msg) {
        ToastFactory.toastShort(context, msg);
    }

    /**
     * Shows a tip with one button and returns it. The button closes the tip, then calls sure.
     */
    public static AlertDialog dialogTip(Context context, String msg, String sureTxt,
                                        final DialogInterface.OnClickListener sure,
                                        DialogInterface.OnClickListener cancel) {
        // No title and no cancel text are passed. The (String) cast selects the constructor whose
        // title parameter is a String.
        AlertDialog dialog = new AlertDialog(context, (String) null, msg, sureTxt, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (sure != null) {
                    sure.onClick(dialog, which);
                }
            }
        }, cancel);
        dialog.show();
        return dialog;
    }

    public static String getVersionName(Context context) {
        // Gives "" when the package lookup fails.
        return SysUtil.getAppVersion(context);
    }

    /**
     * Masks the middle four digits of an 11-digit phone number: 138****5678.
     */
    public static String getPhoneNum(String phone) {
        // Null and strings shorter than 11 characters come back unmasked. Longer strings keep
        // everything from index 7, so a 12-digit number keeps its last 5 characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // Confirms the copy with a short toast.
        toast(context, "复制成功");
    }

    public static void hideSysInput(Context context) {
        // The window token comes from the Activity's decor view, so a call with any other context
        // does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
