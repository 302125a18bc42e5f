/*
 * Personal settings screen. It opens address management, password change and nickname change, logs
 * out, and shows the installed version next to an update entry. On opening it asks the presenter
 * for the newest version. The reply's data.verInfo sets isNeedUpdate and decides whether the
 * new-version label and arrow show. The same verInfo supplies the update popup when the entry is
 * tapped. Logging out clears the stored login info, opens LoginActivity with fromType TYPE_EXIT
 * and calls ActivityWays.finishAll.
 */
package bravolio.online.shopUser.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;

import hos.ckjr.com.customview.utils.ActivityWays;
import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.utils.NativeViewUtils;
import bravolio.online.shopUser.views.CustomMoreTextView;
import bravolio.online.shopUser.views.SelectorView;

import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置
 */
public class SettingActivity extends BaseActivity<UserPresenter> {
    @BindView(R.id.ct_address)
    CustomMoreTextView ctAddress;
    @BindView(R.id.sv_exit)
    SelectorView svExit;
    @BindView(R.id.ct_modifyPass)
    CustomMoreTextView ctModifyPass;
    @BindView(R.id.ct_modifyUserName)
    CustomMoreTextView ctModifyUserName;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_currentVersion)//当前版本
            TextView tvCurrentVersion;
    @BindView(R.id.tv_newVersion)//最新版本
            TextView tvNewVersion;
    @BindView(R.id.ll_newVersion)//版本升级
            LinearLayout llNewVersion;

    /**
     * Set only by the version reply. It stays false if the request fails or the reply has no data
     * object, and then tapping the update entry does nothing.
     */
    boolean isNeedUpdate = false;//是否需要更新

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ctAddress.setOnClickListener(listener);
        ctModifyPass.setOnClickListener(listener);
        ctModifyUserName.setOnClickListener(listener);
        svExit.setOnClickListener(listener);
        llNewVersion.setOnClickListener(listener);
        // Created before getNewVersion on the next line, which uses it.
        presenter = new UserPresenter(mContext);

        // Requested each time the screen is created, with a loading dialog open while the request
        // runs.
        getNewVersion();
    }

    /**
     * 获取最新版本信息
     */
    private void getNewVersion() {
        presenter.getNewVersion(new IViewBase<JsonObject>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            // Failures are ignored: the labels keep their layout state and isNeedUpdate stays
            // false.
            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onSuccess(JsonObject response) {

                try {
                    // The Gson tree is turned into text and reparsed with org.json so the opt
                    // accessors can be used; they return null for a missing object key instead of
                    // throwing.
                    JSONObject res = new JSONObject(response.toString());
                    JSONObject data = null;
                    if (res != null) {
                        data = res.optJSONObject("data");
                    }
                    if (data != null) {
                        // Stored in the field so the click handler can read newVersion, downUrl
                        // and content later. It is overwritten with null when data lacks verInfo.
                        verInfo = data.optJSONObject("verInfo");
                        if (verInfo != null) {
                            String newVersion = verInfo.optString("newVersion");//最新版本
                            String currentVersion = CommonUtil.getVersionName(mContext);//当前版本

                            // Versions are compared part by part as numbers, a missing part
                            // counting as 0: "1.2.10" is newer than "1.2.9", and "1.0.1" newer
                            // than "1.0".
                            String[] newVS = newVersion.split("\\.");
                            String[] curVS = currentVersion.split("\\.");

                            int compare = 0;
                            // The loop stops at the first unequal part. For new "2.0" against
                            // current "1.9.9", the first step gives compare 1 and the loop ends. A
                            // positive result means the server version is newer, a negative one
                            // older, and zero means every part matches.
                            for (int i = 0; compare == 0 && i < Math.max(newVS.length, curVS.length); i++) {
                                compare = Integer.compare(i < newVS.length ? Integer.parseInt(newVS[i]) : 0, i < curVS.length ? Integer.parseInt(curVS[i]) : 0);
                            }

                            // An empty or non-numeric part makes parseInt throw
                            // NumberFormatException, caught below with JSONException.
                            if (compare > 0) {
                                // Only a strictly newer server version enables the update entry.
                                // An equal or older one hides the label, and INVISIBLE keeps the
                                // arrow's space in the row.
                                isNeedUpdate = true;
                                tvNewVersion.setVisibility(View.VISIBLE);
                                iv_right.setVisibility(View.VISIBLE);
                            } else {
                                isNeedUpdate = false;
                                tvNewVersion.setVisibility(View.GONE);
                                iv_right.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            isNeedUpdate = false;
                            tvNewVersion.setVisibility(View.GONE);
                            iv_right.setVisibility(View.INVISIBLE);
                        }
                    }

                } catch (JSONException | NumberFormatException e) {
                    // After a parse failure, the earlier visibility and isNeedUpdate values are
                    // kept.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {
        ActivityWays.pushActivity(this);
        // Shows the installed version with a "v" prefix, for example "v1.2.0", whatever the server
        // later replies.
        tvCurrentVersion.setText("v" + CommonUtil.getVersionName(mContext));//当前版本
    }

    /**
     * Null until a reply with data arrives. It is read only when isNeedUpdate is true, and that
     * flag is set only after verInfo was found non-null.
     */
    JSONObject verInfo;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ct_address:
                    startActivity(AddressManagerActivity.class, null);
                    break;
                case R.id.ct_modifyPass:
                    startActivity(PassWord_ModifyLoginActivity.class, null);
                    break;
                case R.id.ct_modifyUserName:
                    startActivity(NickName_ModifyActivity.class, null);
                    break;
                case R.id.sv_exit:
                    // Login info is cleared before LoginActivity starts; TYPE_EXIT is passed as
                    // its fromType extra.
                    AppCofigUtils.cleanLoginInfo();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromType", LoginActivity.TYPE_EXIT);
                    startActivity(LoginActivity.class, bundle);
                    ActivityWays.finishAll();
                    break;
                case R.id.ll_newVersion:
                    if (isNeedUpdate) {
                        // Passes newVersion, downUrl and content from the verInfo stored by the
                        // last version reply.
                        NativeViewUtils.showUpdatePop(SettingActivity.this, verInfo.optString("newVersion"),
                                false, verInfo.optString("downUrl"), verInfo.optString("content"));
                    }
                    break;
            }
        }
    };
}
