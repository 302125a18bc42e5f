/*
 * Resets a forgotten password in two steps through one click listener. The get-code button asks
 * the UserPresenter to send a verification code to the entered phone. The save button checks the
 * phone, code and new password, then asks the presenter to reset the password with all three.
 * initView must run first, because it creates the presenter and attaches the listener to both
 * buttons. Results come back through IViewBase callbacks that toast the server message, and a
 * successful reset also closes the screen.
 */
package bravolio.online.shopUser.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.CheckUtils;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class ForgetPasswordActivity extends BaseActivity<UserPresenter> {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.et_newPass)
    EditText etNewPass;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_passoword;
    }

    @Override
    public void initView() {
        // The presenter is created before the listeners are attached, so any click already finds a
        // presenter to call.
        presenter = new UserPresenter(mContext);
        tvGetCode.setOnClickListener(listener);
        tvSave.setOnClickListener(listener);
    }

    @Override
    public void initData() {

    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_getCode:
                    // The check uses the trimmed text, so a phone made only of spaces is rejected
                    // with a toast.
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        showToast("请输入手机号");
                        return;
                    }
                    // The template code is chosen from the raw text. A number starting with 8 uses
                    // the first code with no format check; otherwise CheckUtils.isPhone must
                    // accept it. If neither holds, no request is sent and no message is shown.
                    if (etPhone.getText().toString().startsWith("8")) {
                        getVerifyCode("SMS_163432881");
                    } else if (CheckUtils.isPhone(etPhone.getText().toString())) {
                        getVerifyCode("SMS_152730774");
                    }
                    break;
                case R.id.tv_save:
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(etVerifycode.getText().toString().trim())) {
                        showToast("请输入验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(etNewPass.getText().toString().trim())) {
                        showToast("请输入密码");
                        return;
                    }
                    // Fields are checked in phone, code, password order, so only the first missing
                    // one is reported. The reset is sent only when CheckUtils.isRegisterPassword
                    // accepts the trimmed password.
                    if (CheckUtils.isRegisterPassword(mContext, etNewPass.getText().toString().trim())) {
                        resetPasword();
                    }
                    break;

            }
        }
    };

    private void resetPasword() {
        // Both loading callbacks are empty, so no dialog appears during the reset; all three
        // values are sent trimmed.
        presenter.resetPasswordByCode(new IViewBase<BaseResponse<UserInfoModel>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoModel> response) {
                showToast(response.getMsg());
                // Finishing on success returns the user to whichever activity started this one.
                finish();
            }
        }, etPhone.getText().toString().trim(), etVerifycode.getText().toString().trim(), etNewPass.getText().toString().trim());
    }



    private void getVerifyCode(String templateCode) {
        // Unlike the reset, the phone is passed untrimmed, and a loading dialog stays up while the
        // code request is in flight.
        presenter.getVerifyCode(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在发送...");
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast(response.getMsg());
            }
        }, etPhone.getText().toString(),templateCode);
    }
}
