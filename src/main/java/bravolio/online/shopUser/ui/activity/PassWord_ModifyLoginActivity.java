/*
 * Lets the user change the login password. A tap checks the two inputs, sends the old and new
 * passwords through UserPresenter, and on success stores the new one locally. The presenter is
 * created in initView, and the save handler set in initData reads the fields afresh on each tap.
 */
package bravolio.online.shopUser.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.CheckUtils;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class PassWord_ModifyLoginActivity extends BaseActivity<UserPresenter> {
    @BindView(R.id.et_oldPass)
    EditText etOldPass;
    @BindView(R.id.et_newPass)
    EditText etNewPass;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passoword_modify_login;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(mContext);
    }

    @Override
    public void initData() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: old password empty, new password empty, then the CheckUtils
                // rule. Both are trimmed first, so input of only spaces counts as empty. If the
                // CheckUtils rule returns false, nothing is sent.
                if (TextUtils.isEmpty(etOldPass.getText().toString().trim())) {
                    showToast("请输入原密码");
                } else if (TextUtils.isEmpty(etNewPass.getText().toString().trim())) {
                    showToast("请输入新密码");
                } else if (CheckUtils.isRegisterPassword(mContext, etNewPass.getText().toString().trim())) {
                    resetPassWord();
                }
            }
        });
    }

    private void resetPassWord() {
        // Sends the same trimmed values that were checked, with the old password first.
        presenter.resetPassword(new IViewBase<BaseResponse<UserInfoModel>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在修改...");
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
            public void onSuccess(BaseResponse<UserInfoModel> response) {
                // Stored under "password" only on success. The screen stays open after the toast.
                SharedPreferenceUtil.putStringValue("password",etNewPass.getText().toString().trim());
                showToast(response.getMsg());
            }
        }, etOldPass.getText().toString().trim(), etNewPass.getText().toString().trim());
    }

}
