/*
 * Receives WeChat's callback intent, turns a pay response into a sticky EventBus message for one
 * order screen, and closes. The stored "page" preference picks the target screen; this screen sets
 * no layout and finishes after every response.
 */
package bravolio.online.shopUser.wxapi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;

import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.ui.activity.ShopOrderDetailActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderSureActivity;

import me.zhengjun.netrequestlibrary.net.common.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the pay result to this screen. It goes on as sticky event type 7 (paid) or 8 (not
 * paid) to the screen that the "page" preference names.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the WeChat intent and calls back onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent matches the response being handled when the
        // screen is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; any other type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Class<?> target = null;
            // A missing or unknown page value leaves target null, so nothing is posted.
            switch (SharedPreferenceUtil.getStringValue("page", "")) {
                case "orderSure":
                    target = ShopOrderSureActivity.class;
                    break;
                case "orderDetail":
                    target = ShopOrderDetailActivity.class;
                    break;
                case "orderList":
                    target = ShopOrderListActivity.class;
                    break;
            }
            if (target != null) {
                ContentValues values = new ContentValues();
                // ERR_OK counts as paid; every other code, cancel included, is reported as not
                // paid.
                values.put("type", resp.errCode == BaseResp.ErrCode.ERR_OK ? EventMsgManger.WEI_PAY_SUCCESS : EventMsgManger.WEI_PAY_ERROR);
                // Sticky, so the target screen still gets the result if it subscribes after this
                // post.
                EventBus.getDefault().postSticky(new EventBean(target, values));
            }
        }
        finish();
    }
}
