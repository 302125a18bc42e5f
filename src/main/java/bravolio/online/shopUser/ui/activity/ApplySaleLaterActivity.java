/*
 * Runs the after-sale application in one container: a type-choice fragment comes first, and
 * choosing exchange or return replaces it with a new exchange or return fragment. The order info
 * from the intent is kept in a public static field, readable without a reference to this activity,
 * and cleared in onDestroy. Back, from the title bar or the key, returns from a return or exchange
 * fragment to the type screen and finishes only from the type screen.
 */
package bravolio.online.shopUser.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.ui.fragment.Order_ExchangeFrg;
import bravolio.online.shopUser.ui.fragment.Order_ReturnFrg;
import bravolio.online.shopUser.ui.fragment.Order_SaleLaterTypeFrg;
import bravolio.online.shopUser.utils.CheckTools;

public class ApplySaleLaterActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleBar titleLayout;
    @BindView(R.id.containerLayout)
    FrameLayout containerLayout;
    @BindView(R.id.main_decorView)
    RelativeLayout mainDecorView;
    Order_SaleLaterTypeFrg typeFrg;  //申请类型
    Order_ReturnFrg returnFrg;   //退货
    Order_ExchangeFrg exchangeFrg;   //换货

    public static String TAG = "ApplySaleLaterActivity";
    /**
     * Static, so it lives beyond this instance until onDestroy sets it to null.
     */
    public static SubmitreturnOrderInfo submitreturnOrderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frg_base;
    }

    @Override
    public void initView() {
        initTitle();

        typeFrg = new Order_SaleLaterTypeFrg();

        // The intent must carry extras with the order under the TAG key; without extras,
        // getExtras() returns null and this call throws NullPointerException.
        submitreturnOrderInfo = (SubmitreturnOrderInfo) getIntent().getExtras().get(TAG);

        addFragment(typeFrg);
        typeFrg.setOnReturnOrderListener(new Order_SaleLaterTypeFrg.OnReturnOrderListener() {
            @Override
            public void onExchange() {
                // Each choice creates a fresh fragment, so choosing again after going back
                // replaces the one held in the field.
                exchangeFrg = new Order_ExchangeFrg();
                replaceFragment(typeFrg, exchangeFrg);
            }

            @Override
            public void onReturn() {
                returnFrg = new Order_ReturnFrg();
                replaceFragment(typeFrg, returnFrg);
            }
        });
    }

    private void initTitle() {
        titleLayout.setTitleName("申请售后");
        titleLayout.setTitleButtonOnClickListener(new TitleBar.TitleButtonOnClickListener() {
            @Override
            public void LeftButtonOnClick(View v) {
                exit();
            }

            @Override
            public void RightButtonOnClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * 退出页面
     */
    private void exit() {
        // Return is checked before exchange; if neither is showing, the type screen is current and
        // the activity finishes.
        if (CheckTools.isFragmentShowed(returnFrg)) {
            showFragment(returnFrg, typeFrg);
        } else if (CheckTools.isFragmentShowed(exchangeFrg)) {
            showFragment(exchangeFrg, typeFrg);
        } else {
            finish();
        }
    }


    /**
     * 实现返回键
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        exit();
        // Returning true reports the key as handled, so back always goes through exit.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitreturnOrderInfo != null) {
            submitreturnOrderInfo = null;
        }
    }
}
