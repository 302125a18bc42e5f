/*
 * Runs at app start. It requests the manifest permissions, stores the screen size and density in
 * AppConfig, and then shows either a GuideFragment or the SplashFragment, depending on a stored
 * "isFirst" flag. When the guide finishes, false is written under PresereceUtil.IS_FIRST and the
 * guide is replaced by the splash. The splash's skip callback picks the next screen. With no
 * stored access token it goes straight to MainActivity. Otherwise the stored account and password
 * go to UserPresenter.login, and MainActivity opens whether that login succeeds or fails.
 */
package bravolio.online.shopUser.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import butterknife.BindView;

import hos.ckjr.com.customview.utils.ActivityWays;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.im_huanxin.runtimepermissions.PermissionsManager;
import bravolio.online.shopUser.im_huanxin.runtimepermissions.PermissionsResultAction;
import bravolio.online.shopUser.preference.PresereceUtil;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.fragment.GuideFragment;
import bravolio.online.shopUser.ui.fragment.SplashFragment;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class SplashAndGuideActivity extends BaseActivity<UserPresenter> {
    /**
     * Created on every launch, because both the guide's finish listener and the skip listener
     * refer to it; guideFragment is only created when the flag is true and stays null otherwise.
     */
    SplashFragment splashFragment;
    GuideFragment guideFragment;
    @BindView(R.id.titleLayout)
    TitleBar titleLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frg_base;
    }

    @Override
    public void initView() {
        // The shared activity_frg_base layout carries a title bar that this screen does not use.
        titleLayout.setVisibility(View.GONE);
        // Pushing onto ActivityWays lets ActivityWays.finishAll in the login success path close
        // this activity along with the rest of the stack.
        ActivityWays.pushActivity(this);
    }

    @Override
    public void initData() {
        // The permission callbacks below are empty, so nothing that follows waits for the user's
        // answer.
        requestPermissions();
        initSystemParams();
        // The default of true means a device with no stored value is treated as a first launch and
        // shown the guide.
        boolean isFirst = PresereceUtil.getBooleanValue("isFirst", true);
        splashFragment = new SplashFragment();
        if (isFirst) {
            guideFragment = new GuideFragment();
            guideFragment.setGuideFinishListener(new GuideFragment.OnGuidFinishListener() {
                @Override
                public void onGuideFinish() {
                    // The flag is written before the swap, then the splash takes the guide's place
                    // in the container.
                    PresereceUtil.putBooleanValue(PresereceUtil.IS_FIRST, false);
                    replaceFragment(guideFragment, splashFragment);
                }
            });
            addFragment(guideFragment);
        } else {
            addFragment(splashFragment);
        }
        // Set after the branch so the listener is attached whether the splash is added now or
        // later by the guide's finish callback.
        splashFragment.setOnClickSkipListener(new SplashFragment.OnClickSkipListener() {
            @Override
            public void onSkip() {
                String accessToken = SharedPreferenceUtil.
                        getStringValue("accessToken", "");
                // An empty token, including one never saved, skips login and opens MainActivity
                // directly.
                if (TextUtils.isEmpty(accessToken)) {
                    startActivity(MainActivity.class, null);
                    finish();
                } else {
                    //帐号密码自动登录
                    String account = SharedPreferenceUtil.
                            getStringValue("userAccount", "");
                    String password = SharedPreferenceUtil
                            .getStringValue("password", "");
                    // Leaving this activity is handed to the login callbacks, so the skip itself
                    // does not finish here.
                    autoLogin(account, password);
                }
            }
        });
    }

    /**
     * getSize gives the usable display size in pixels; scaledDensity is the font scale factor and
     * densityDpi is the integer dpi. For example, a 480 dpi screen at default font size gives
     * AppConfig.sp 3.0 and AppConfig.dp 480.
     */
    private void initSystemParams() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        //获取DisplayMetrics 根据DisplayMetrics获取屏幕尺寸
        display.getMetrics(dm);
        Point point = new Point();
        display.getSize(point);
        AppConfig.defaultWidth = point.x;
        AppConfig.defaultHeight = point.y;
        AppConfig.sp = dm.scaledDensity;
        AppConfig.dp = dm.densityDpi;
    }

    private void autoLogin(final String phone,final String password) {
        // The presenter is created only on this path, since no other code in this activity calls
        // it.
        presenter=new UserPresenter(mContext);
        presenter.login(new IViewBase<BaseResponse<UserInfoModel>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // A failed login still opens MainActivity after showing the server message, but
                // finishes only this activity.
                showToast(msg);
                startActivity(MainActivity.class, null);
                finish();
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoModel> response) {
                startActivity(new Intent(SplashAndGuideActivity.this,MainActivity.class));
                // finishAll is called after startActivity, so it closes every activity pushed onto
                // ActivityWays, including this one.
                ActivityWays.finishAll();
            }
        },phone,password);
    }

    /**
     * The annotation only marks the API level for lint; the method is called on every launch
     * regardless of version.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are forwarded so PermissionsManager can resolve the action registered
        // in requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


}
