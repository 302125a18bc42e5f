/*
 * First registration step: the user enters a phone number and an SMS code, can pick a country, and
 * the next button passes the prefixed number and the code to Register_TwoActivity. The countryCode
 * field is shared state read by both text watchers, the click handler and the code request. When
 * it is empty, the default (86) rules apply and the number must pass CheckUtils.isPhone. When it
 * holds a prefix, any non-empty number is accepted. The two text watchers recompute the next
 * button's enabled state and label after every edit. A soft-keyboard listener scrolls the form so
 * the next button stays above the keyboard.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.util.DensityUtil;

import hos.ckjr.com.customview.utils.ActivityWays;
import hos.ckjr.com.customview.view.DrawableTextView;
import hos.ckjr.com.customview.view.ImSoftListenerLinearLayout;
import hos.ckjr.com.customview.view.MyReboundScrollView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.CheckUtils;
import bravolio.online.shopUser.utils.ScreenUtils;
import bravolio.online.shopUser.utils.WebUtils;
import bravolio.online.shopUser.views.SelectorView;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class Register_FirstActivity extends BaseActivity<UserPresenter> {

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.sv_next)
    SelectorView svNext;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verifycode)
    EditText etVerifycode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.scrollView)
    MyReboundScrollView scrollView;
    @BindView(R.id.ll_container)
    ImSoftListenerLinearLayout llContainer;
    @BindView(R.id.tv_userContract)
    TextView tvUserContract;
    @BindView(R.id.tv_phone_type)
    DrawableTextView tv_phone_type;
    /**
     * Dialing prefix without '+', e.g. "44"; empty while no country is chosen or when 86 is
     * picked, so the watchers start in the default mode.
     */
    private String countryCode="";
    @BindView(R.id.ll_phoneNum)
    LinearLayout llPhoneNum;
    @BindView(R.id.ll_getcode)
    LinearLayout ll_getcode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_first;
    }

    @Override
    public void initView() {
        ActivityWays.pushActivity(this);
        presenter = new UserPresenter(mContext);
    }

    @Override
    public void initData() {
        tvLogin.setOnClickListener(listener);
        svNext.setOnClickListener(listener);
        tvGetCode.setOnClickListener(listener);
        tvUserContract.setOnClickListener(listener);
        tv_phone_type.setOnClickListener(listener);
        initEditListener();
        initSoftInputListener();
    }

    private void initEditListener(){
        // Focus highlights the surrounding row layout instead of the EditText itself.
        etVerifycode.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ll_getcode.setBackgroundResource(R.drawable.edit_pressed_bg);
                }else{
                    ll_getcode.setBackgroundResource(R.drawable.edit_normal_bg);
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    llPhoneNum.setBackgroundResource(R.drawable.edit_pressed_bg);
                }else{
                    llPhoneNum.setBackgroundResource(R.drawable.edit_normal_bg);
                }
            }
        });
        etVerifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty prefix means the selected-country mode: both fields only need to be
                // non-empty. Otherwise the number must also pass CheckUtils.isPhone. The label
                // switches between "下一步" when enabled and "注册" when disabled.
                if ((countryCode!=null)&&(countryCode.getBytes().length>0)) {
                    if (editable.toString().length() > 0&&etPhone.getText().toString().length()>0) {
                        svNext.setEnabled(true);
                        svNext.setText("下一步");
                    }else{
                        svNext.setEnabled(false);
                        svNext.setText("注册");
                    }
                }else{
                    if (editable.toString().length() > 0&&etPhone.getText().toString().length() > 0 && CheckUtils.isPhone(etPhone.getText().toString())) {
                        svNext.setEnabled(true);
                        svNext.setText("下一步");
                    }else{
                        svNext.setEnabled(false);
                        svNext.setText("注册");
                    }
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the code watcher with the fields swapped; both apply the same rule
                // because either field may be the last one edited.
                if ((countryCode!=null)&&(countryCode.getBytes().length>0)) {
                    if (editable.toString().length() > 0&&etVerifycode.getText().toString().length()>0) {
                        svNext.setEnabled(true);
                        svNext.setText("下一步");
                    }else{
                        svNext.setEnabled(false);
                        svNext.setText("注册");
                    }
                }else{
                    if (editable.toString().length() > 0&&CheckUtils.isPhone(editable.toString()) && etVerifycode.getText().toString().length() > 0) {
                        svNext.setEnabled(true);
                        svNext.setText("下一步");
                    }else{
                        svNext.setEnabled(false);
                        svNext.setText("注册");
                    }
                }
            }
        });
    }
    /**
     * 软键盘监听
     */
    private void initSoftInputListener() {
        llContainer.setListener(new ImSoftListenerLinearLayout.InputWindowListener() {
            @Override
            public void show(final int keyheight) {
                // Scrolls back to the top first so the button position is measured on the
                // unscrolled layout.
                scrollView.scrollTo(0, 0);
                final int[] locations = new int[2];
                svNext.getLocationOnScreen(locations);
                // Space left below the button, e.g. screen 1920 px, button top 1400 px and 45dp =
                // 135 px give 385 px; a 700 px keyboard then scrolls the form by 315 px.
                final int height = ScreenUtils.getInstance().getScreenHeight() - locations[1] - DensityUtil.dip2px(Register_FirstActivity.this, 45);
                if (height < keyheight) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.scrollTo(0, keyheight - height);
                        }
                    });
                }
            }

            @Override
            public void hidden() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_login:
                    startActivity(LoginActivity.class, null);
                    break;
                case R.id.sv_next:
                    Bundle bundle = new Bundle();
                    // The number is sent with its prefix, e.g. "44" + "7700900123"; in the default
                    // mode the bare number is sent. These keys must match what
                    // Register_TwoActivity reads.
                    bundle.putString("phoneNum", countryCode+etPhone.getText().toString());
                    bundle.putString("verrifyCode", etVerifycode.getText().toString());
                    startActivity(Register_TwoActivity.class, bundle);
                    break;
                case R.id.tv_getCode://获取验证码
                    // An empty number shows a toast. With a chosen country one SMS template is
                    // requested, and otherwise another, but only if isPhone accepts the number; a
                    // failing number does nothing.
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        showToast("请输入手机号");
                        return;
                    }else if((countryCode!=null)&&(countryCode.getBytes().length>0)){
                        getVerifyCode("SMS_163432880");
                    }else{
                        if (CheckUtils.isPhone(etPhone.getText().toString())) {
                            getVerifyCode("SMS_152730775");
                        }
                    }

                    break;
                case R.id.tv_userContract://用户注册协议
                    WebUtils.loadUrl(mContext, AppConfig.REGISTER_USERCONTRACT, "用户协议");
                    break;

                case R.id.tv_phone_type:
                    Intent intent=new Intent();
                    intent.setClass(Register_FirstActivity.this,CountrySelectedActivity.class);
                    // Request code 12 is matched in onActivityResult to apply the chosen country.
                    startActivityForResult(intent,12);
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getVerifyCode(String codeType) {
        Log.e("",countryCode+etPhone.getText().toString());
        // The code is requested for the same prefixed number the next step receives, so the two
        // must stay built the same way.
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
        },  countryCode+etPhone.getText().toString(),codeType);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){
            case 12:
                if(resultCode== RESULT_OK){
                    Bundle bundle=data.getExtras();
                    bundle.getString("countryName");
                    // Example: "+44" is shown on the label as is, and countryCode becomes "44";
                    // "+86" gives "86", which is reset to "" so the default rules apply.
                    String countryNumber=bundle.getString("countryNumber");
                    if(countryNumber!=null&&countryNumber.contains("+")){
                        countryNumber.replace("+"," ");
                    }
                    // The button state is not recomputed here; it follows the new prefix only on
                    // the next edit of either field.
                    countryCode=countryNumber;
                    tv_phone_type.setText(countryNumber);
                    countryCode=countryNumber.replace("+","");
                    if (countryCode.equals("86")){
                        countryCode="";
                    }
                }
                break;
            default:break;
        }
        // Runs after the country result is handled, for every request code.
        super.onActivityResult(requestCode,resultCode,data);
    }
}
