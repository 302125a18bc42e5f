/*
 * Loads a URL from the intent into RealEasyWebview under a title bar whose colors also come from
 * intent extras. String events posted on the default EventBus replace the title text. The back
 * arrow and the back key both call exit, which steps back through the web history before finishing
 * the activity.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.webview.RealEasyWebview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleAutoLoadWebViewActivity extends BaseActivity {
    /**
     * These color extras hold color resource ids, not ARGB values; getColorValue resolves them,
     * and missing extras fall back to R.color.main_bg and R.color.textBlack_color.
     */
    public static final String TITLE_BACKGROUND_COLOR = "titleColor";
    public static final String TITLE_TEXT_COLOR = "titleTextColor";
    public static final String URL = "url";
    public static final String PARAMS_MAP = "paramsMap";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.registerTv)
    TextView registerTv;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.webview)
    RealEasyWebview webview;
    int titleBackgroundColor;
    int titleTextColor;
    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_auto_webview;
    }

    @Override
    public void initView() {
        initTitle();
        // The check avoids registering twice, because EventBus throws when one subscriber is
        // registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        url = getIntent().getStringExtra(URL);
        // With no URL extra the web view is left empty.
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostCall(String msg) {
        titleTv.setText(msg);
    }

    private void initTitle() {
        titleBackgroundColor = getIntent().getIntExtra(TITLE_BACKGROUND_COLOR, R.color.main_bg);
        titleTextColor = getIntent().getIntExtra(TITLE_TEXT_COLOR, R.color.textBlack_color);
        titleLayout.setBackgroundColor(getColorValue(titleBackgroundColor));
        titleTv.setTextColor(getColorValue(titleTextColor));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == ivBack) {
                    exit();
                }
            }
        });
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        exit();
        // Returning true reports the key as handled after exit has either gone back in the page or
        // finished.
        return true;
    }

    private void exit() {
        // Web history is used up before the activity itself closes.
        if (webview.canGoback()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
