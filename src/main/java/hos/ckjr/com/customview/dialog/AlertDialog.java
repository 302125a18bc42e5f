/*
 * Builds a dialog from the dialog layout with an optional title, either a caller-supplied view or
 * a text message, a confirm button and an optional cancel button. Both constructors delegate to
 * initView and pass null for whichever content form they lack. The filled layout becomes the
 * content view only at the end. A button whose listener is null just dismisses the dialog;
 * otherwise the listener receives this dialog and 0 and must dismiss it itself.
 */
package hos.ckjr.com.customview.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import hos.ckjr.com.customview.R;
import hos.ckjr.com.customview.utils.CommonUtil;

public class AlertDialog extends CkDialog {

    public AlertDialog(Context context, View contentView, String titleTxt, String sureTxt, String cancelTxt,
                       DialogInterface.OnClickListener sureOnClickListener, DialogInterface.OnClickListener cancelOnClickListener) {
        super(context);
        initView(context, contentView, titleTxt, null, sureTxt, cancelTxt,
                 sureOnClickListener, cancelOnClickListener);
    }

    @SuppressLint("NewApi")
    public AlertDialog(Context context, String titleTxt, String contentTxt, String sureTxt, String
            cancelTxt,
                       DialogInterface.OnClickListener sureOnClickListener, DialogInterface.OnClickListener cancelOnClickListener) {
        super(context);
        initView(context, null, titleTxt, contentTxt, sureTxt, cancelTxt,
                 sureOnClickListener, cancelOnClickListener);
    }

    private void initView(final Context context, View contentView, String titleTxt, String
            contentTxt, String sureTxt, String cancelTxt,
            final DialogInterface.OnClickListener okClickListener, final DialogInterface.OnClickListener cancelClickListener) {
        // Inflated without a parent, so the layout params declared on the layout root are not
        // applied.
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog, null);
        TextView title = (TextView) vg.findViewById(R.id.title);
        FrameLayout custom = (FrameLayout) vg.findViewById(R.id.custom);
        TextView contenttv = (TextView) vg.findViewById(R.id.content);
        TextView okBtn = (TextView) vg.findViewById(R.id.sureBtn);
        TextView cancelBtn = (TextView) vg.findViewById(R.id.cancelBtn);
        // With a title shown, the message is drawn in a fixed lighter color; without one it uses
        // the black text color resource.
        if (!CommonUtil.isEmpty(titleTxt)) {
            title.setText(titleTxt);
            title.setVisibility(View.VISIBLE);
            contenttv.setTextColor(Color.parseColor("#999999"));
        } else {
            contenttv.setTextColor(context.getResources().getColor(R.color.textBlack_color));
        }
        if (contentView != null) {
            custom.setVisibility(View.VISIBLE);
            custom.addView(contentView);
        }
        // Whenever CommonUtil.isEmpty accepts the message, the text view is hidden; the
        // view-taking constructor passes null here.
        if (CommonUtil.isEmpty(contentTxt)) {
            contenttv.setVisibility(View.GONE);
        } else {
            contenttv.setText(contentTxt);
        }
        // The confirm button is always wired, even when sureTxt is empty.
        okBtn.setText(sureTxt);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener == null) {
                    dismiss();
                } else {
                    okClickListener.onClick(AlertDialog.this, 0);
                }
            }
        });
        // The cancel button keeps the layout's default visibility unless cancelTxt is non-empty,
        // and only in that case does it get a listener.
        if (!CommonUtil.isEmpty(cancelTxt)) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelTxt);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelClickListener == null) {
                        dismiss();
                    } else {
                        cancelClickListener.onClick(AlertDialog.this, 0);
                    }
                }
            });
        }
        setContentView(vg);
    }
}
