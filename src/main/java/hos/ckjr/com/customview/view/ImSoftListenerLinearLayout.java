package hos.ckjr.com.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Reports the soft keyboard from the layout's height: with adjustResize, a shrink by more than a
 * quarter is taken as the keyboard showing, growing back as it hiding.
 */
public class ImSoftListenerLinearLayout extends LinearLayout {

    private InputWindowListener listener;

    public ImSoftListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(InputWindowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > oldh / 4) {
            listener.show(oldh - h);
        } else if (h - oldh > h / 4) {
            listener.hidden();
        }
    }

    public interface InputWindowListener {
        /**
         * @param keyHeight the keyboard's height in px
         */
        void show(int keyHeight);

        void hidden();
    }
}
