/*
 * Menu screen with two entries that open the login-password and payment-password change screens;
 * it loads no data.
 */
package bravolio.online.shopUser.ui.activity;

import android.view.View;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.views.CustomMoreTextView;

public class PassWordManagerActivity extends BaseActivity {
    @BindView(R.id.ct_login)
    CustomMoreTextView ctLogin;
    @BindView(R.id.ct_pay)
    CustomMoreTextView ctPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_mananger;
    }

    @Override
    public void initView() {
        // The listener field is set when the activity object is built, so it is not null here.
        ctLogin.setOnClickListener(listener);
        ctPay.setOnClickListener(listener);
    }

    @Override
    public void initData() {

    }

    /**
     * Dispatches by view id and starts either target with no extras; any other id is ignored.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ct_login:
                    startActivity(PassWord_ModifyLoginActivity.class, null);
                    break;
                case R.id.ct_pay:
                    startActivity(PassWord_ModifyPayActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    };
}
