package bravolio.online.shopUser.ui.activity;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;

/**
 * 支付密码: the server offers no pay-password call, so the screen only says so.
 */
public class PassWord_ModifyPayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passoword_modify_pay;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
