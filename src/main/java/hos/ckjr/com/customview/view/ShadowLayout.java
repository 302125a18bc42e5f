/*
 * A FrameLayout that draws a blurred shadow, either a circle or a rounded rectangle, behind its
 * children. The configured shadow widths become the view's padding, so the children sit inside the
 * shadow area, and onDraw takes the blur radius from the largest padding. When needPressCallback
 * is on, the padding is scaled by shadowScale, and a touch sets isTouching, which scales the blur
 * again and redraws until the finger lifts or the gesture is cancelled.
 */
package hos.ckjr.com.customview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import hos.ckjr.com.customview.R;

public class ShadowLayout extends FrameLayout {

    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUNDRECT = 1;
    private static final String TAG = "ShadowLayout";
    /**
     * Example in press mode: a shadow width of 10 becomes padding (int)(10*1.4)=14, and while
     * touching, the blur radius becomes (int)(14*1.4)=19.
     */
    private final float shadowScale = 1.4f;

    private Paint mPaint;

    //shadow颜色设置 默认是黑色
    private ColorDrawable colorDrawable = new ColorDrawable();

    //图的大小
    private int mWidth;
    private int mHeight;

    //drawable图片自动适应大小
    private boolean autoPadding = false;

    //按下时放大阴影
    private boolean needPressCallback = false;

    //矩形的跟脚的大小
    private int rectCorner;

    // 左 上 右 下 阴影 的大小 单位px
    private int leftShadowWidth;
    private int topShadowWidth;
    private int rightShadowWidth;
    private int bottomShadowWidth;

    private int type = TYPE_ROUNDRECT;

    private boolean isTouching = false;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
            leftShadowWidth = typedArray.getDimensionPixelSize(R.styleable.ShadowLayout_leftShadowWidth, 0);
            topShadowWidth = typedArray.getDimensionPixelSize(R.styleable.ShadowLayout_topShadowWidth, 0);
            rightShadowWidth = typedArray.getDimensionPixelSize(R.styleable.ShadowLayout_rightShadowWidth, 0);
            bottomShadowWidth = typedArray.getDimensionPixelSize(R.styleable.ShadowLayout_bottomShadowWidth, 0);
            colorDrawable.setColor(typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK));
            // Alpha is on the 0–255 scale, so the default of 34 gives a faint shadow.
            colorDrawable.setAlpha(typedArray.getInt(R.styleable.ShadowLayout_shadowAlpha, 34));
            needPressCallback = typedArray.getBoolean(R.styleable.ShadowLayout_needShadowChanged, false);
            autoPadding = typedArray.getBoolean(R.styleable.ShadowLayout_autoPadding, autoPadding);
            type = typedArray.getInt(R.styleable.ShadowLayout_shadowStyle, TYPE_ROUNDRECT);
            rectCorner = typedArray.getDimensionPixelSize(R.styleable.ShadowLayout_shadowCorner, 0);
            typedArray.recycle();
        }
        // A software layer lets the BlurMaskFilter in onDraw take effect, since
        // hardware-accelerated canvases have not supported mask filters on every Android version.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
        // This must run after the attributes are read, because the padding is derived from the
        // shadow widths and needPressCallback.
        resetPadding();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    public void setShadowColor(int color) {
        colorDrawable.setColor(color);
        invalidate();
    }

    public void setNeedPressCallback(boolean needPressCallback) {
        this.needPressCallback = needPressCallback;
    }

    /**
     * Takes an int on the 0–255 scale and changes only the shadow's alpha, not the whole view's;
     * it overloads View.setAlpha(float) rather than overriding it.
     */
    public void setAlpha(int alpha) {
        if (colorDrawable.getAlpha() != alpha) {
            colorDrawable.setAlpha(alpha);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached only when the bounds change; onDraw skips drawing until a first
        // layout has set it.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needPressCallback) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getShadowSize reads isTouching, so the invalidate redraws with the enlarged
                    // blur; release or cancel restores the normal size.
                    isTouching = true;
                    resetPadding();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isTouching = false;
                    resetPadding();
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        // Events are always passed on, so children still receive touches in press mode.
        return super.dispatchTouchEvent(ev);
    }

    private void resetPadding() {
        setPadding(getPaddingSize(leftShadowWidth), getPaddingSize(topShadowWidth), getPaddingSize(rightShadowWidth), getPaddingSize(bottomShadowWidth));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture even when no child does, so later events such as
        // ACTION_UP still reach dispatchTouchEvent and can clear isTouching.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWidth == 0 || mHeight == 0) {
            return;
        }
        Log.i(TAG, "onDraw: ");
        int shadowSize = getShadowSize();

        if (shadowSize <= 0) {
            return;
        }
        mPaint.setColor(colorDrawable.getColor());
        // OUTER blurs only outside the shape's edge, so the shape's interior is left unpainted and
        // the children show through.
        mPaint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.OUTER));
        Rect rect;
        // A shadowStyle value other than 0 or 1 matches no case, so nothing is drawn.
        switch (type) {
            case TYPE_CIRCLE:
                // The circle is centered, and its radius leaves the smallest padding free on each
                // side: a 200x100 view with minimum padding 10 gets radius (100-20)/2=40 at
                // (100,50).
                canvas.drawCircle(mWidth / 2, mHeight / 2, (Math.min(mWidth, mHeight) - getMinPadding() * 2) / 2.0f, mPaint);
                break;
            case TYPE_ROUNDRECT:
                // With autoPadding the shape fits the padded content area; otherwise it is inset
                // by the blur radius on every side, so a 200x100 view with shadow size 14 gets
                // (14,14)-(186,86).
                if (autoPadding) {
                    rect = new Rect(getPaddingLeft(), getPaddingTop(), mWidth - getPaddingRight(), mHeight - getPaddingBottom());
                } else {
                    rect = new Rect(shadowSize, shadowSize, mWidth - shadowSize, mHeight - shadowSize);
                }
                canvas.drawRoundRect(new RectF(rect), rectCorner, rectCorner, mPaint);
                break;
        }
    }

    private int getPaddingSize(int padding) {
        return needPressCallback ? (int) (padding * shadowScale) : padding;
    }

    private int getShadowSize() {
        return isTouching ? ((int) (getMaxPadding() * shadowScale)) : getMaxPadding();
    }

    private int getMaxPadding() {
        return Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
    }

    private int getMinPadding() {
        return Math.min(Math.min(getPaddingLeft(), getPaddingTop()),
                Math.min(getPaddingRight(), getPaddingBottom()));
    }
}
