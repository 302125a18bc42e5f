/*
 * Title bar view that inflates the title_bar layout into itself and configures it from
 * TitleBarAttr attributes: left text and arrow, back area, title, right text, background colour
 * and divider. Clicks on the back area and the right button go through one shared OnClickListener,
 * which forwards them to a TitleButtonOnClickListener. By default, the left action finishes the
 * hosting Activity with a slide animation and the right action does nothing. Public setters change
 * the title, the left and right texts and the right text size after inflation.
 */
package hos.ckjr.com.customview.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hos.ckjr.com.customview.R;

public class TitleBar extends LinearLayout {

    /**
     * 回调接口
     */
    TitleButtonOnClickListener titleBtnClickListener = new TitleButtonOnClickListener() {

        @Override
        public void RightButtonOnClick(View v) {
            // 默认不响应
            return;
        }

        // Finishes only when the view was built with an Activity context; the transition is
        // applied right after finish.
        @Override
        public void LeftButtonOnClick(View v) {
            // 默认点击结束当前Activity
            if (context instanceof Activity) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    };
    /**
     * Kept from init for the default left-button handler.
     */
    Context context;
    /**
     * Usable only inside init, since it is recycled there.
     */
    TypedArray attrArray;

    public TitleBar(Context context) {
        super(context);
        // With no AttributeSet, each value comes from the theme or from the default passed to its
        // getter.
        init(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 左边按钮
     */
    TextView title_left_btn;
    /**
     * TitleBar
     */
    RelativeLayout ll_title;
    /**
     * 标题
     */
    TextView titleName;
    /**
     * 右边按钮
     */
    TextView title_right_btn;
    /**
     * 逻辑上返回按钮
     */
    LinearLayout ll_back;
    /**
     * 返回图标
     */
    ImageView iv_arrow;
    /**
     * 分割线
     */
    View line_divider;

    /**
     * 初始化控件，加载属性
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attaching to this view lets the findViewById calls below locate the children.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        title_left_btn = findViewById(R.id.title_left_btn);
        ll_title = findViewById(R.id.ll_title);
        titleName = findViewById(R.id.titleName);
        title_right_btn = findViewById(R.id.title_right_btn);

        attrArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBarAttr);
        ll_back = findViewById(R.id.ll_back);
        iv_arrow = findViewById(R.id.iv_arrow);
        line_divider = findViewById(R.id.line_divider);


        String left_btn_text = attrArray.getString(R.styleable.TitleBarAttr_titleLeftText);
        // With the arrow shown and no text, the button reads "返回". Without the arrow, a missing
        // attribute gives "取消", while an explicitly empty string leaves the button blank.
        if (attrArray.getBoolean(R.styleable.TitleBarAttr_titleLeftArrow, true)) {
            if (TextUtils.isEmpty(left_btn_text)) {
                title_left_btn.setText("返回");
            } else {
                title_left_btn.setText(left_btn_text);
            }
        } else {
            title_left_btn.setCompoundDrawables(null, null, null, null);
            // INVISIBLE hides the arrow but keeps its space in the layout.
            iv_arrow.setVisibility(View.INVISIBLE);
            if (left_btn_text == null) {
                title_left_btn.setText("取消");
            } else if (left_btn_text.length() == 0) {
                title_left_btn.setText("");
            } else {
                title_left_btn.setText(left_btn_text);
            }
        }


        if (attrArray.getBoolean(R.styleable.TitleBarAttr_titleShowBackButton,
                true)) {
            ll_back.setVisibility(VISIBLE);
        } else {
            ll_back.setVisibility(View.GONE);
        }

        String title = attrArray.getString(R.styleable.TitleBarAttr_titleName);
        if (!TextUtils.isEmpty(title)) {
            titleName.setText(title);
        }

        String rightText = attrArray.getString(R.styleable.TitleBarAttr_titleRightName);
        if (!TextUtils.isEmpty(rightText)) {
            title_right_btn.setText(rightText);
        }

        // Falls back to the white colour resource when no background is set.
        int backgroudnColor = attrArray.getColor(R.styleable.TitleBarAttr_titelBackground, this.getResources().getColor(R.color.white));
        boolean isShowDivider = attrArray.getBoolean(R.styleable.TitleBarAttr_isShowDivider, true);
        if (isShowDivider) {
            line_divider.setVisibility(VISIBLE);
        } else {
            line_divider.setVisibility(GONE);
        }

        ll_title.setBackgroundColor(backgroudnColor);


        // The listener field initializer has already run before the constructor body calls init,
        // so it is non-null here.
        title_right_btn.setOnClickListener(listener);
        ll_back.setOnClickListener(listener);

        // Recycled after the last read; attrArray must not be read afterwards.
        attrArray.recycle();

    }

    public void setTitleButtonOnClickListener(
            TitleButtonOnClickListener titleBtnClickListener) {

        // Replaces the default handler; passing null turns both clicks into no-ops because onClick
        // checks for null.
        this.titleBtnClickListener = titleBtnClickListener;
    }

    public void setTitleName(String title) {
        titleName.setText(title);
    }

    public void setTitleLeftText(String title) {
        title_left_btn.setText(title);
    }

    public void setTitleRightText(String title) {
        // Null or empty text hides the right button completely, and any other text shows it again.
        if (TextUtils.isEmpty(title)) {
            title_right_btn.setVisibility(View.GONE);
        } else {
            title_right_btn.setVisibility(View.VISIBLE);
            title_right_btn.setText(title);
        }

    }

    public void setTitleRightTextSize(int size_sp) {
        // TextView.setTextSize(float) treats the value as sp.
        title_right_btn.setTextSize(size_sp);
    }

    OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // 库模块中的资源 id 不是常量，不能用于 switch
            int id = v.getId();
            if (id == R.id.ll_back || id == R.id.iv_arrow || id == R.id.title_left_btn) {
                if (titleBtnClickListener != null) {
                    titleBtnClickListener.LeftButtonOnClick(v);
                }
            } else if (id == R.id.title_right_btn) {
                if (titleBtnClickListener != null) {
                    // The button is disabled while the callback runs, so further taps during it
                    // are ignored, and it is enabled again afterwards.
                    title_right_btn.setEnabled(false);
                    titleBtnClickListener.RightButtonOnClick(v);
                    title_right_btn.setEnabled(true);
                }
            }
        }

    };

    /**
     * Both methods are called from onClick on the UI thread with the clicked view.
     */
    public interface TitleButtonOnClickListener {

        public void RightButtonOnClick(View v);

        public void LeftButtonOnClick(View v);

    }

}
