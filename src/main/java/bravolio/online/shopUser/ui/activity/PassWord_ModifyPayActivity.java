/*
 * Lets the user set a pay password by submitting it together with the login password. The save
 * label's click handler checks the two trimmed inputs in order. Only when both are non-empty does
 * it call resetPayPassWord, which passes them to UserPresenter with a callback. That callback
 * drives the loading dialog, shows the server's message, and closes the screen on success.
 */
package bravolio.online.shopUser.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.presenter.UserPresenter;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 支付密码: set with the login password; the server checks both.
 */
public class PassWord_ModifyPayActivity extends BaseActivity<UserPresenter> {
    @BindView(R.id.et_loginPass)
    EditText etLoginPass;
    @BindView(R.id.et_payPass)
    EditText etPayPass;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passoword_modify_pay;
    }

    @Override
    public void initView() {
        // resetPayPassWord uses this presenter, so it has to exist before the save label can be
        // tapped.
        presenter = new UserPresenter(mContext);
    }

    @Override
    public void initData() {
        // tvSave must already be bound by PassWord_ModifyPayActivity_ViewBinding here, or this
        // call fails on a null field.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input of only spaces, such as "   ", counts as empty and
                // shows the prompt instead of reaching the server.
                if (TextUtils.isEmpty(etLoginPass.getText().toString().trim())) {
                    showToast("请输入登录密码");
                } else if (TextUtils.isEmpty(etPayPass.getText().toString().trim())) {
                    showToast("请输入支付密码");
                } else {
                    resetPayPassWord();
                }
            }
        });
    }

    private void resetPayPassWord() {
        presenter.resetPayPassword(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在设置...");
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                // The activity stays open on failure so the user can correct the inputs.
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast(response.getMsg());
                finish();
            }
        }, etLoginPass.getText().toString().trim(), etPayPass.getText().toString().trim());
    }

}
