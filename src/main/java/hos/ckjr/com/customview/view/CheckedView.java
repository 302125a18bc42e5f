/*
 * An ImageView that acts as a two-state toggle by showing one of two background drawables.
 * drawables holds the on image at 0 and the off image at 1, and index records which one is shown,
 * so its parity gives the state: even means checked. A click advances index and flips the state,
 * gated by the listener's onBeforeChangedListener when a listener is registered. setChecked sets
 * the state directly and notifies any registered listener.
 */
package hos.ckjr.com.customview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import hos.ckjr.com.customview.R;

@SuppressLint("AppCompatCustomView")
public class CheckedView extends ImageView implements View.OnClickListener {

    /**
     * Clicks only increment this; setChecked and setIcon reset it to 0 or 1, and index % 2 picks
     * the drawable shown.
     */
    private int index;

    private Drawable drawables[] = new Drawable[2];

    /**
     * 是否被选中
     */
    private boolean checked = true;

    private Context context;

    private CheckedViewListener onCheckedViewListener;

    public CheckedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setOnClickListener(this);
        // Black shows only until a drawable is applied; setIcon and setChecked replace the
        // background.
        setBackgroundColor(Color.BLACK);
      if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.checkedView);
            setIcon(typedArray.getDrawable(R.styleable.checkedView_on),typedArray.getDrawable(R.styleable.checkedView_off));
            // No listener is registered yet at this point, so this initial setChecked notifies no
            // one; if the attribute is absent, the field's default true is used.
            setChecked(typedArray.getBoolean(R.styleable.checkedView_checked, checked));
            typedArray.recycle();
        }
    }

    public void setOnCheckedViewListener(CheckedViewListener onCheckedViewListener) {
        this.onCheckedViewListener = onCheckedViewListener;
    }

    public CheckedView(Context context) {
        this(context, null);
    }

    /**
     * 添加两个图标
     *
     * @param onResId
     * @param offResId
     */
    public void setIcon(int onResId, int offResId) {
        drawables[0] = context.getResources().getDrawable(onResId);
        drawables[1] = context.getResources().getDrawable(offResId);

        if (checked) {
            setBackgroundDrawable(drawables[0]);
            index = 0;
        } else {
            setBackgroundDrawable(drawables[1]);
            index = 1;
        }
    }

    public void setIcon(Drawable onDrawable, Drawable offDrawable) {
        // If either drawable is null nothing changes, so an XML declaration that lacks one of the
        // on/off attributes keeps the black background.
        if (onDrawable != null && offDrawable != null) {
            drawables[0] = onDrawable;
            drawables[1] = offDrawable;

            if (checked) {
                setBackgroundDrawable(drawables[0]);
                index = 0;
            } else {
                setBackgroundDrawable(drawables[1]);
                index = 1;
            }
        }
    }

    /**
     * 设置被选中与否状态
     *
     * @param checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            if (drawables[0] != null) {
                setBackgroundDrawable(drawables[0]);
            }
            index = 0;
        } else {
            if (drawables[1] != null) {
                setBackgroundDrawable(drawables[1]);
            }
            index = 1;
        }

        // Called on every setChecked, even when the state does not change.
        if (onCheckedViewListener != null) {
            onCheckedViewListener.onCheckedChangedListener(checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }


    @Override
    public void onClick(View v) {
        if (drawables.length == 2) {
            if (drawables[0] != null && drawables[1] != null) {

                if (onCheckedViewListener != null) {
                    // The listener gets the state before the click (even index means currently
                    // checked) and must return true for the toggle to happen. Example: with index
                    // 0 (checked) and a true return, index becomes 1, drawables[1] is shown and
                    // checked turns false.
                    if (onCheckedViewListener.onBeforeChangedListener(v, index % 2 == 0)) {
                        index++;
                        setBackgroundDrawable(drawables[index % 2]);
                        checked = index % 2 == 0;
                        onCheckedViewListener.onCheckedChangedListener(checked);
                    }
                } else {
                    // Without a listener a click always toggles, and no change notification is
                    // sent.
                    index++;
                    setBackgroundDrawable(drawables[index % 2]);
                    checked = index % 2 == 0;
                }

            }
        }
    }

    public interface CheckedViewListener {
        void onCheckedChangedListener(boolean check);

        boolean onBeforeChangedListener(View v, boolean check);
    }
}
