/*
 * Second registration step: uses the phone number and verification code passed from the previous
 * screen, checks the password typed here, registers, and on success logs in with the same
 * credentials. A successful login starts MainActivity and then calls ActivityWays.finishAll. The
 * register and login callbacks share one loading dialog across the two requests.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hos.ckjr.com.customview.utils.ActivityWays;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.CheckUtils;
import bravolio.online.shopUser.utils.WebUtils;
import bravolio.online.shopUser.views.SelectorView;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 注册第二步
 */
public class Register_TwoActivity extends BaseActivity<UserPresenter> {

    //手机号
    public static final String PHONENUM = "phoneNum";
    //验证码的值
    public static final String VERRIFYCODE = "verrifyCode";

    @BindView(R.id.tv_userContract)
    TextView tvUserContract;
    @BindView(R.id.sv_register)
    SelectorView svRegister;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Both stay null if the intent carries no extras, and are then passed to the presenter as they
     * are.
     */
    private String phone;
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @Override
    public void initView() {
        // Pushes this screen onto the ActivityWays stack that finishAll later acts on.
        ActivityWays.pushActivity(this);
        // Created here so the presenter exists before any click can reach register or login.
        presenter = new UserPresenter(mContext);
        tvUserContract.setOnClickListener(listener);
        svRegister.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phone = extras.getString(PHONENUM);
            verifyCode = extras.getString(VERRIFYCODE);
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the two views given this listener in initView reach the switch; any other id
            // does nothing.
            switch (view.getId()) {
                case R.id.tv_userContract:
                    WebUtils.loadUrl(mContext, AppConfig.REGISTER_USERCONTRACT, "用户协议");
                    break;
                case R.id.sv_register:
                    // The trimmed text is validated, and register and login below send it.
                    if (CheckUtils.isRegisterPassword(mContext,etPassword.getText().toString().trim())) {
                        register();
                    }
                    break;
            }
        }
    };

    /**
     * Sends phone, trimmed password and code. The password field is read again in onSuccess, so an
     * edit made while the request runs changes what login sends.
     */
    private void register(){
        // On success the loading dialog opened here stays up and login's hideLoading closes it,
        // so one dialog spans both requests; a refusal closes it in onFail.
        presenter.register(new IViewBase<BaseResponse<UserInfoModel>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("注册中...");
            }
            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoModel> response) {
                showToast(response.getMsg());
                // Signs in at once with the phone and password just registered, instead of sending
                // the user to a login screen.
                login(phone, etPassword.getText().toString().trim());
            }
        },phone,etPassword.getText().toString().trim(),verifyCode);
    }

    private void login(String phone, String password) {
        presenter.login(new IViewBase<BaseResponse<UserInfoModel>>() {
            // Left empty so that no second dialog opens while the "注册中..." dialog from register is
            // still showing.
            @Override
            public void showLoading() {

            }

            // After a successful registration, this is the only place the dialog opened by
            // register is closed.
            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                // On a failed login the user stays on this screen, with the account already
                // registered.
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoModel> response) {
                // MainActivity is started before ActivityWays.finishAll is called.
                startActivity(new Intent(Register_TwoActivity.this, MainActivity.class));
                ActivityWays.finishAll();
            }
        }, phone, password);
    }
}
