package bravolio.online.shopUser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import bravolio.online.shopUser.R;

/**
 * "Nothing here" block with a tip text; shown in place of an empty list or as a list header.
 */
public class EmptyView extends LinearLayout {
    private TextView mTipsTv;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        mTipsTv = findViewById(R.id.tv_empty_tips);
    }

    public void setEmptyTipsValue(String tips) {
        mTipsTv.setText(tips);
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }
}
