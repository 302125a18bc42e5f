/*
 * Search page with a saved history of past queries shown as tappable tags. The history list is
 * stored through SharedPreferenceUtil under the key passed in the intent as TYPE, so each caller
 * type keeps its own list. Pressing Enter saves a new non-empty query at the front of that list
 * and rebuilds the tags, and for the goods search type it opens the result screen. Tapping a tag
 * opens the result screen with that tag's text.
 */
package bravolio.online.shopUser.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.utils.DisplayUtil;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import hos.ckjr.com.customview.view.FlowLayout;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;

import java.util.List;

/**
 * 首页高级搜索
 */

public class FirstPageSearchActivity extends BaseActivity {
    /**
     * Intent extra key whose value names the history list. initView reads it without a null check,
     * so callers must pass extras that contain it.
     */
    public static final String TYPE = "type";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firstpage_search;
    }

    @Override
    public void initView() {
        type = getIntent().getExtras().getString(TYPE);
        // Focus is requested so the search box is active as soon as the page opens.
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Plays the slide-right animation in place of the default exit transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    @Override
    public void initData() {
        initHisoryView();
        initSearchListener();

    }

    /**
     * Builds one history tag centred in 15dp by 8dp padding, with 12dp right and top margins and
     * 14sp text. The dp values are converted to pixels for the screen density.
     */
    private TextView getTextView(String tag) {
        TextView tagView = new TextView(mContext);
        tagView.setBackgroundResource(R.drawable.tag_corners_gray);
        int paddingLeft = DisplayUtil.dip2px(mContext, 15);
        int paddingTop = DisplayUtil.dip2px(mContext, 8);
        tagView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        tagView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtil.dip2px(mContext, 12);
        params.topMargin = DisplayUtil.dip2px(mContext, 12);
        tagView.setLayoutParams(params);
        tagView.setTextSize(14);
        tagView.setTextColor(mContext.getResources().getColor(R.color.textBlack_color));

        tagView.setText(tag);
        return tagView;
    }

    private void initHisoryView() {
        List<String> historyList = SharedPreferenceUtil.getStringList(type);
        // Old tags are removed first, so rebuilding after a new query is saved does not duplicate
        // them.
        flHistory.removeAllViews();
        if (historyList != null && historyList.size() > 0) {
            for (String value : historyList) {
                TextView textView = getTextView(value);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // A tapped tag opens results for its text under keyValue, whatever the
                        // type, and does not change the history.
                        bundle.putString("keyValue", value);
                        startActivity(ShopSearchResultActivity.class, bundle);
                    }
                });
                flHistory.addView(textView);
            }
        }
    }

    private void initSearchListener() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends both a down and an up event, and acting only on ACTION_UP handles
                // each press once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    CommonUtil.hideSysInput(mContext);
                 //历史记录部分
                    String inputContent = etSearch.getText().toString();
                    List<String> stringList = SharedPreferenceUtil.getStringList(type);
                    // Empty input and queries already in the list are not saved. A new query goes
                    // to index 0, so the newest shows first: history [a, b] plus query c becomes
                    // [c, a, b].
                    if (!TextUtils.isEmpty(inputContent) && !stringList.contains(inputContent)) {
                        stringList.add(0, inputContent);
                        SharedPreferenceUtil.putStringList(type, stringList);
                        initHisoryView();
                    }
                    Bundle bundle;
                    // Only the goods history type opens a result screen, and for other types the
                    // query is just saved.
                    switch (type) {
                       case "goodsSearchHistory":
                            bundle = new Bundle();
                            bundle.putString("keyValue", etSearch.getText().toString());
                            startActivity(ShopSearchResultActivity.class,bundle);
                            break;



                    }

                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }

}
