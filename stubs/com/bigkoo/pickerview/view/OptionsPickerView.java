// Stand-in for the pickerview library: a bottom dialog with up to three linked wheels; confirm reports their indices.
package com.bigkoo.pickerview.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final WheelView[] mWheels = new WheelView[3];
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title, int dividerColor,
                             int textColorCenter, int contentTextSize, int submitColor, int cancelColor) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(context, "取消", cancelColor, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView titleTv = barText(context, title, Color.BLACK, pad);
        titleTv.setGravity(Gravity.CENTER);
        TextView submit = barText(context, "确定", submitColor, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(mWheels[0].mSelected, mWheels[1].mSelected, mWheels[2].mSelected, v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize, context.getResources().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            final int column = i;
            mWheels[i] = new WheelView(context, textColorCenter, dividerColor, textSize, new Runnable() {
                @Override
                public void run() {
                    if (column == 0) {
                        fillSecondAndThird();
                    } else if (column == 1) {
                        fillThird();
                    }
                }
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView barText(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** options2 and options3 may be null for fewer wheels; options2.get(i) belongs to options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions2 = options2;
        mOptions3 = options3;
        mWheels[0].setItems(options1);
        fillSecondAndThird();
    }

    private void fillSecondAndThird() {
        int option1 = mWheels[0].mSelected;
        mWheels[1].setItems(mOptions2 != null && option1 < mOptions2.size() ? mOptions2.get(option1) : null);
        fillThird();
    }

    private void fillThird() {
        int option1 = mWheels[0].mSelected;
        int option2 = mWheels[1].mSelected;
        List<T> third = null;
        if (mOptions3 != null && option1 < mOptions3.size() && option2 < mOptions3.get(option1).size()) {
            third = mOptions3.get(option1).get(option2);
        }
        mWheels[2].setItems(third);
    }

    /**
     * This stub always shows a Dialog, while the library by default adds the picker to the
     * activity's decor view and uses a dialog only when built to.
     */
    public void show() {
        mDialog.show();
    }

    /** One column: drag or fling it, or tap a row; the row between the two lines is the selected one. */
    private static class WheelView extends View {
        private static final int VISIBLE_ITEMS = 5;
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mDividerPaint = new Paint();
        private final int mCenterColor;
        private final float mItemHeight;
        private final Runnable mOnSelectedChange;
        private final GestureDetector mGestureDetector;
        private final List<String> mItems = new ArrayList<>();
        private int mSelected;
        private float mOffset;
        private boolean mSettling;
        private ValueAnimator mAnimator;

        WheelView(Context context, int centerColor, int dividerColor, float textSize, Runnable onSelectedChange) {
            super(context);
            mCenterColor = centerColor;
            mOnSelectedChange = onSelectedChange;
            mTextPaint.setTextSize(textSize);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mDividerPaint.setColor(dividerColor);
            mDividerPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
            mItemHeight = textSize * 2.2f;
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    setPosition(position() + distanceY / mItemHeight);
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    settleTo(Math.round(position() - velocityY / (mItemHeight * 5)));
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    settleTo(Math.round(position() + (e.getY() - getHeight() / 2f) / mItemHeight));
                    return true;
                }
            });
        }

        void setItems(List<?> items) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mItems.clear();
            for (int i = 0; items != null && i < items.size(); i++) {
                Object item = items.get(i);
                mItems.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
            setVisibility(items == null ? GONE : VISIBLE);
            mSelected = 0;
            mOffset = 0;
            invalidate();
        }

        private float position() {
            return mSelected + mOffset / mItemHeight;
        }

        private void setPosition(float position) {
            position = Math.max(0, Math.min(position, mItems.size() - 1));
            int selected = Math.max(0, Math.round(position));
            mOffset = (position - selected) * mItemHeight;
            if (selected != mSelected) {
                mSelected = selected;
                mOnSelectedChange.run();
            }
            invalidate();
        }

        private void settleTo(int target) {
            mSettling = true;
            mAnimator = ValueAnimator.ofFloat(position(), Math.max(0, Math.min(target, mItems.size() - 1)));
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setPosition((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mSettling = false;
            }
            mGestureDetector.onTouchEvent(event);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mSettling) {
                settleTo(Math.round(position()));
            }
            return true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (mItemHeight * VISIBLE_ITEMS));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float center = getHeight() / 2f;
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = -(metrics.ascent + metrics.descent) / 2;
            for (int i = 0; i < mItems.size(); i++) {
                float y = center + (i - mSelected) * mItemHeight - mOffset;
                if (y > -mItemHeight && y < getHeight() + mItemHeight) {
                    mTextPaint.setColor(Math.abs(y - center) < mItemHeight / 2 ? mCenterColor : 0xFFA8A8A8);
                    canvas.drawText(mItems.get(i), getWidth() / 2f, y + baseline, mTextPaint);
                }
            }
            canvas.drawLine(0, center - mItemHeight / 2, getWidth(), center - mItemHeight / 2, mDividerPaint);
            canvas.drawLine(0, center + mItemHeight / 2, getWidth(), center + mItemHeight / 2, mDividerPaint);
        }
    }
}
