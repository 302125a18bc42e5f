/*
 * Lets the user change their nickname. A click on the save view checks that the input is not
 * blank, then asks UserPresenter to reset the nickname with the entered text. The presenter
 * reports progress and the result through an IViewBase callback. That callback drives the loading
 * dialog and shows the server's message, and on success it writes the new name into the user info
 * held by AppCofigUtils before closing the screen.
 */
package bravolio.online.shopUser.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.views.SelectorView;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class NickName_ModifyActivity extends BaseActivity<UserPresenter> {

    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.sv_save)
    SelectorView svSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_username;
    }

    @Override
    public void initView() {
        // The presenter is created with the activity's context; saveNickName calls it, so it must
        // be set before the save view is clicked.
        presenter = new UserPresenter(mContext);
    }

    @Override
    public void initData() {
        svSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, so a toast appears and
                // no request is sent.
                if (TextUtils.isEmpty(etNickName.getText().toString().trim())){
                    showToast("请输入昵称");
                }else {
                    saveNickName();
                }
            }
        });
    }

    private void saveNickName(){
        presenter.resetNickName(new IViewBase<BaseResponse<UserInfoModel>>() {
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
                // The locally stored user info is updated only in onSuccess, so a failed request
                // leaves the cached nickname unchanged.
                UserInfoModel userInfo = AppCofigUtils.getUserInfo();
                userInfo.setNickname(etNickName.getText().toString());
                AppCofigUtils.setUserInfo(userInfo);
                showToast(response.getMsg());
                finish();
            }
        },etNickName.getText().toString());
    }
}
