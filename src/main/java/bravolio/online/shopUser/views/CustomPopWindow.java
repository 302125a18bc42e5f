/*
 * Wraps a PopupWindow configured through the builder and can dim the host Activity's window while
 * the popup shows. The builder writes straight into one instance's private fields, and create()
 * calls build(), so an instance from the builder has a popup ready for showAtLocation. The window
 * whose alpha was lowered is remembered until onDismiss restores it.
 */
package bravolio.online.shopUser.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow wrapper made by PopupWindowBuilder. build() makes a fresh PopupWindow for the same
 * content view, so a dismissed popup can be shown again; the optional dark background dims the
 * anchor's Activity while the popup shows.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private View mContentView;
    private int mWidth;
    private int mHeight;
    /**
     * -1 means the platform's default animation is kept.
     */
    private int mAnimationStyle = -1;
    private boolean mIsBackgroundDark;
    /**
     * Window alpha while dimmed; it stays 0 unless setBgDarkAlpha is called.
     */
    private float mBackgroundDarkValue;
    private PopupWindow mPopupWindow;
    /**
     * Set only while a dimmed popup is up; null tells onDismiss there is nothing to restore.
     */
    private Window mDarkWindow;

    private CustomPopWindow() {
    }

    public PopupWindow build() {
        // Each call replaces the previous popup, whose dismiss listener still points here.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // Focusable plus outside-touchable, with a background set, lets a tap outside or the back
        // key dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        return mPopupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mIsBackgroundDark) {
            // The anchor's context must be an Activity, or this cast throws.
            mDarkWindow = ((Activity) parent.getContext()).getWindow();
            setWindowAlpha(mBackgroundDarkValue);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full opacity and forgets the window, so a later dismiss changes nothing.
        if (mDarkWindow != null) {
            setWindowAlpha(1.0f);
            mDarkWindow = null;
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mDarkWindow.getAttributes();
        params.alpha = alpha;
        mDarkWindow.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow = new CustomPopWindow();

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /**
         * Builds the first popup so that the returned wrapper can be shown at once.
         */
        public CustomPopWindow create() {
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
