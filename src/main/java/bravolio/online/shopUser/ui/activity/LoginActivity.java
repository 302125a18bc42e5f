/*
 * Login screen that checks a phone number and password and sends them through UserPresenter. Both
 * text watchers keep the login button enabled only while both fields have text, and the
 * soft-keyboard listener scrolls the page so the button stays above the keyboard. The country
 * picker is opened with request code 12, and its answer sets countryCode, which is prefixed to the
 * phone number on login. The FROM_TYPE extra, read into type in initData, decides where the screen
 * goes after a successful login and on back or the title's left button. Both of those routes go
 * through ActivityWays.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.CheckUtils;
import bravolio.online.shopUser.utils.ScreenUtils;
import bravolio.online.shopUser.views.SelectorView;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity<UserPresenter> {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.sv_login)
    SelectorView svLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_forgetPassWord)
    TextView tvForgetPassWord;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ll_phoneNum)
    LinearLayout llPhoneNum;
    @BindView(R.id.tv_phone_type)
    DrawableTextView tv_phone_type;
    @BindView(R.id.ll_container)
    ImSoftListenerLinearLayout llContainer;
    @BindView(R.id.scrollView)
    MyReboundScrollView scrollView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Callers put TYPE_FINISH or TYPE_EXIT under FROM_TYPE. TYPE_FINISH returns to the caller;
     * TYPE_EXIT goes to MainActivity.
     */
    public static final String FROM_TYPE = "fromType";
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_EXIT = 2;
    /**
     * type is -1 when the extra is missing. On login success -1 acts like TYPE_EXIT (it opens
     * MainActivity), but on back it acts like TYPE_FINISH (it just finishes).
     */
    protected int type;
    /**
     * countryCode holds digits without "+" that are prefixed to the phone number, e.g. "+852"
     * becomes "852" and is sent as "852" + "12345678". It is empty when no country was picked or
     * when "86" was picked.
     */
    private String countryCode = "";


    //页面跳转的接口回调做绑定监听
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_phone_type:
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this,CountrySelectedActivity.class);
                    // Request code 12 is matched in onActivityResult, which reads the chosen
                    // country.
                    startActivityForResult(intent, 12);
                    break;
                case R.id.sv_login:
                    if (checkInputData()) {//检验输入框信息的正确性
                        // The trimmed phone number is sent with countryCode in front; when
                        // countryCode is empty, only the number is sent.
                        login(countryCode + etPhone.getText().toString().trim(), etPassword.getText().toString().trim());
                    }
                    break;
                case R.id.tv_forgetPassWord:
                    //不需要传值，bundle直接传null
                    startActivity(ForgetPasswordActivity.class, null);
                    break;
                case R.id.tv_register:
                    //不需要传值，bundle直接传null
                    startActivity(Register_FirstActivity.class, null);
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        onEdittextChangeListener();
        // The presenter is created here so that login() has one to call.
        presenter = new UserPresenter(mContext);
        // This screen is pushed to ActivityWays, which is also what the login-success and exit
        // paths call finishAll on.
        ActivityWays.pushActivity(this);
        title.setTitleButtonOnClickListener(new TitleBar.TitleButtonOnClickListener() {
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

        svLogin.setOnClickListener(clickListener);
        tvForgetPassWord.setOnClickListener(clickListener);
        tv_phone_type.setOnClickListener(clickListener);
        tvRegister.setOnClickListener(clickListener);
        // type is read here, so onSuccess and exit see the caller's FROM_TYPE, or -1 if none was
        // given.
        type = getIntent().getIntExtra(FROM_TYPE, -1);
        initSoftInputListener();
    }

    private void initSoftInputListener() {
        llContainer.setListener(new ImSoftListenerLinearLayout.InputWindowListener() {
            @Override
            public void show(final int keyheight) {
                // Scrolling back to the top first makes the button's screen position below be
                // measured on the unscrolled layout.
                scrollView.scrollTo(0, 0);
                int[] locations = new int[2];// 获取svLogin的坐标  x/y
                svLogin.getLocationOnScreen(locations);
                // height is the space left under the login button minus a 45dp margin. For
                // example, with a screen of 1920px, a button top at 1300px and 45dp = 135px,
                // height is 485; a 700px keyboard then scrolls the page by 215px.
                int height = ScreenUtils.getInstance().getScreenHeight() - locations[1] - DensityUtil.dip2px(LoginActivity.this, 45);
                if (height < keyheight) {
                    //需要刷新布局，才能进行滑动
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
                // With the keyboard hidden, the page returns to its top.
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * editext 输入监听事件
     */
    private void onEdittextChangeListener() {

        // The border of the phone row shows whether the phone field has focus.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llPhoneNum.setBackgroundResource(R.drawable.edit_pressed_bg);
                } else {
                    llPhoneNum.setBackgroundResource(R.drawable.edit_normal_bg);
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
            public void afterTextChanged(Editable s) {
                // Raw, untrimmed lengths are checked here, so spaces alone enable the button,
                // although login later trims them away.
                if (s.toString().length() > 0 && etPassword.getText().toString().length() > 0) {
                    svLogin.setEnabled(true);
                } else {
                    svLogin.setEnabled(false);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the phone watcher, so typing in either field re-evaluates both
                // fields.
                if (s.toString().length() > 0 && etPhone.getText().toString().length() > 0) {
                    svLogin.setEnabled(true);
                } else {
                    svLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * Returns true only when the input may be sent; otherwise it shows a single generic error
     * toast.
     */
    private boolean checkInputData() {

        // One message covers both a phone number rejected by CheckUtils.isPhone (checked only when
        // no country code is picked, as on registration) and an empty password.
        if ((countryCode.length() == 0 && !CheckUtils.isPhone(etPhone.getText().toString())) || !(etPassword.getText().toString().length() > 0)) {
            showToast("用户名或密码错误");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录请求
     */
    private void login(String phoneNo, String loginPwd) {
        // A loading dialog is shown and hidden around the request, and on failure the server's
        // message is shown as a toast.
        presenter.login(new IViewBase<BaseResponse<UserInfoModel>>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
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
                // A FROM_TYPE value other than -1, 1 or 2 leaves the user on this screen after a
                // successful login.
                switch (type) {
                    case TYPE_EXIT:
                    case -1:
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // MainActivity is started before finishAll is called on the ActivityWays
                        // stack.
                        ActivityWays.finishAll();
                        break;

                    case TYPE_FINISH:
                        // TYPE_FINISH simply closes the screen, returning to the screen that
                        // opened it.
                        finish();
                        break;
                }

            }
        }, phoneNo, loginPwd);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // The back key takes the same route as the title's left button.
        exit();
        return true;
    }

    private void exit() {
        // A type other than -1, 1 or 2 makes exit do nothing.
        switch (type) {
            case -1:
            case TYPE_FINISH:
                finish();
                break;

            case TYPE_EXIT:
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                ActivityWays.finishAll();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // A cancelled selection keeps the previous countryCode.
                if (resultCode == RESULT_OK) { // 请求成功
                    // The country picker returns countryName and countryNumber in its extras.
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    if (countryNumber != null && countryNumber.contains("+")) {
                        countryNumber.replace("+", " ");
                    }
                    countryCode = countryNumber;
                    // The label shows the number as returned, while countryCode keeps only the
                    // digits.
                    tv_phone_type.setText(countryNumber);
                    countryCode = countryNumber.replace("+", "");
                    // "86" is treated as the default and emptied, so the bare number is sent and
                    // CheckUtils.isPhone applies to it, e.g. "+86" becomes "86" and then "".
                    if (countryCode.equals("86")) {
                        countryCode = "";
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
