package hos.ckjr.com.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that the login and register screens scroll above the soft keyboard.
 */
public class MyReboundScrollView extends ScrollView {

    public MyReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
