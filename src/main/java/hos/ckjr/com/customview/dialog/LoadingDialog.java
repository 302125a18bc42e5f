/*
 * Shows a centered loading image and spins it endlessly while the dialog is visible. show starts
 * the rotation and dismiss cancels it. The window is dismissed only while the owning Activity is
 * not finishing.
 */
package hos.ckjr.com.customview.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hos.ckjr.com.customview.R;
import hos.ckjr.com.customview.utils.StyleUtil;

/**
 * 等待加载页
 */
public class LoadingDialog extends Dialog {
    /**
     * Must be an Activity, because isValidContext casts it.
     */
    private Context context;
    ObjectAnimator rotateAnim;

    @SuppressLint("ResourceType")
    public LoadingDialog(Context context) {
        super(context, R.style.guideDlg);
        this.context = context;
        FrameLayout fl = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(R.mipmap.loading);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        fl.addView(imageView, params);
        setContentView(fl);

        rotateAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360.0f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // One full turn lasts twice the animTime integer, which is looked up through an R.dimen
        // id.
        rotateAnim.setDuration(context.getResources().getInteger(R.dimen.animTime) * 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.setAppStyle(this);
    }

    @Override
    public void show() {
        super.show();
        rotateAnim.start();
    }

    @Override
    public void dismiss() {
        // For a finishing Activity only the animation is stopped, and the window itself is left
        // alone.
        if (isValidContext(context)) {
            super.dismiss();
        }
        rotateAnim.cancel();
    }

    private boolean isValidContext(Context c) {
        Activity a = (Activity) c;
        return !a.isFinishing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
