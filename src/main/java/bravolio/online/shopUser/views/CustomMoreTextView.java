/*
 * A row with a bold tab label on the left and a value on the right, styled from the
 * CustomMoreTextView XML attributes. initView inflates view_custome_more, finds the two TextViews,
 * and applies the attribute values when attrs is present. setRightText changes the right value
 * later.
 */
package bravolio.online.shopUser.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravolio.online.shopUser.R;

/**
 * 自定义更多处理
 */

public class CustomMoreTextView extends LinearLayout {

    TextView tvTab,tv_rightValue;
    Context context;

    public CustomMoreTextView(Context context) {
        super(context);
        // Without attributes, the texts keep whatever the layout XML defines, and no defaults
        // below are applied.
        initView(context,null);
    }

    public CustomMoreTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
            try{
                LayoutInflater.from(context).inflate(R.layout.view_custome_more, this, true);
                tvTab = (TextView) findViewById(R.id.tv_tab);
                tv_rightValue = (TextView) findViewById(R.id.tv_rightValue);
                if (attrs != null) {
                    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMoreTextView);
                    // Defaults used when an attribute is missing: left color textBlack_color, left
                    // size dp_18, bold true; right size dp_12, right color textGrayColor.
                    int color_leftTextColor = typedArray.getColor(R.styleable.CustomMoreTextView_cmTabColor, getResources().getColor(R.color.textBlack_color));
                    String str_leftText  = typedArray.getString(R.styleable.CustomMoreTextView_cmTabText);
                    // getDimensionPixelSize returns pixels, which is why the sizes are applied
                    // below with COMPLEX_UNIT_PX so they are not scaled a second time.
                    float dimen_leftText = typedArray.getDimensionPixelSize(R.styleable.CustomMoreTextView_cmTabSize
                            , getResources().getDimensionPixelSize(R.dimen.dp_18));
                    float dimen_rightText = typedArray.getDimensionPixelSize(R.styleable.CustomMoreTextView_cmRightSize
                            , getResources().getDimensionPixelSize(R.dimen.dp_12));
                    String str_rightText =   typedArray.getString(R.styleable.CustomMoreTextView_cmRightText);
                    boolean isBold_leftText = typedArray.getBoolean(R.styleable.CustomMoreTextView_cmBold,true);
                    int color_rightTextColor = typedArray.getColor(R.styleable.CustomMoreTextView_cmRightColor, getResources().getColor(R.color.textGrayColor));

                    tv_rightValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen_rightText);
                    tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,dimen_leftText);
                    // A missing or empty cmTabText leaves the tab blank.
                    if(TextUtils.isEmpty(str_leftText)){
                        tvTab.setText("");
                    }else{
                        tvTab.setText(str_leftText);
                    }
                    tvTab.setTextColor(color_leftTextColor);
                    if(isBold_leftText){
                        // A missing cmBold counts as true, so the tab is bold unless set
                        // otherwise.
                        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else{
                        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface. NORMAL));
                    }
                    tv_rightValue.setText(str_rightText);
                    tv_rightValue.setTextColor(color_rightTextColor);
                    // The TypedArray is recycled only after every value has been read.
                    typedArray.recycle();
                }
            }catch (Exception e){
                // On any inflation or attribute error the user sees a toast, and the return skips
                // the next assignment, so the context field stays null.
                Toast.makeText(context, "加载页面失败，请重新加载", Toast.LENGTH_SHORT).show();
                return;
            }
        this.context = context;

    }
    public void setRightText(String str){
        // Null or empty input is ignored, so this method cannot clear the right text; the previous
        // value stays.
        if(!TextUtils.isEmpty(str)){
            tv_rightValue.setText(str);
        }

    }
}
