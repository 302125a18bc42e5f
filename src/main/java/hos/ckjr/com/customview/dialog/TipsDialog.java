/*
 * Builds a single-button dialog from the tips_dialog layout, showing an optional image, an
 * optional title, a message and a button with a caller-chosen background. Views are looked up once
 * in initView before any of them is configured. The button only forwards clicks to
 * okClickListener, passing this dialog and 0.
 */
package hos.ckjr.com.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hos.ckjr.com.customview.R;

public class TipsDialog extends Dialog{
	ImageView dpstIv;
	TextView dpstTitle;
	TextView dpstMsg;
	Button dpstBtn;

	DialogInterface.OnClickListener cancelClickListener;
	
	@SuppressLint("NewApi")
	public TipsDialog(final Context context,int ivId,String title,String text,String okText,int btnResId, 
			final DialogInterface.OnClickListener okClickListener, OnClickListener cancelClickListener) {
		super(context, R.style.dialogTheme);
		this.cancelClickListener = cancelClickListener;
		// Back presses and outside touches cannot close it; only code that calls dismiss can.
		setCancelable(false);
		LinearLayout ll =  (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
		initView(ll);
		setContentView(ll);
		// An image id of 0 means no image and hides the view.
		if(ivId == 0){
			dpstIv.setVisibility(View.GONE);
		}else{
			dpstIv.setVisibility(View.VISIBLE);
			dpstIv.setBackgroundResource(ivId);
		}
		if(TextUtils.isEmpty(title)){
			dpstTitle.setVisibility(View.GONE);
		}else{
			dpstTitle.setVisibility(View.VISIBLE);
			dpstTitle.setText(title);
		}
		dpstMsg.setText(text);
		dpstBtn.setText(okText);
		// Read the padding first, because setting a background resource replaces the padding with
		// the drawable's own; afterwards only the vertical padding is restored and the horizontal
		// padding is set to zero.
		int paddingTop =  dpstBtn.getPaddingTop(); //公用属性，放前面
		dpstBtn.setBackgroundResource(btnResId);//背景放在padding前面
		dpstBtn.setPadding(0, paddingTop, 0, paddingTop);
		// Without an okClickListener the button gets no click handler at all.
		if(okClickListener != null){
			dpstBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					okClickListener.onClick(TipsDialog.this, 0);
				}
			});
		}
	}
	
	private void initView(LinearLayout vg) {
		dpstIv = (ImageView) vg.findViewById(R.id.dpst_iv);
		dpstTitle = (TextView) vg.findViewById(R.id.dpst_title);
		dpstMsg = (TextView) vg.findViewById(R.id.dpst_msg);
		dpstBtn = (Button) vg.findViewById(R.id.dpst_btn);
	}
	
}
