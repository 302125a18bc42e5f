/*
 * Starts payments through WeChat Pay and Alipay, and shows a bottom popup for choosing between
 * them. Both pay methods read the server's "appParams" entry: WeChat takes it as a JSON object of
 * signing fields, and Alipay takes it as a single order string. The popup reports the chosen type
 * through OnpayTypeSelectListener, first for the initial selection and then on each row click. It
 * calls onSurePay when the confirm button is pressed, so the caller keeps the latest type and
 * starts the matching pay method.
 */
package bravolio.online.shopUser.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hos.ckjr.com.customview.view.CheckedView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.CustomPopWindow;
import bravolio.online.shopUser.views.SelectorView;

import java.util.Map;

import me.zhengjun.netrequestlibrary.net.common.Constants;

import org.json.JSONObject;

/**
 * 支付相关
 */

public class PayUtils {

    /**
     * The Message.what value under which aliPay posts its result to the handler.
     */
    public static final int ALI_PAY_FLAG = 1;
    /**
     * Type strings passed to onSelectType and compared with currentType.
     */
    public static final String TYPE_ALI_PAY = "alipay";
    public static final String TYPE_WEICHAT_PAY = "wechat";

    /**
     * Sends a WeChat Pay request built from the appParams object of the server response. A null
     * response, or one without appParams, only logs and shows a toast, and no request is sent.
     */
    public static void wexinPay(Context mContext, JSONObject jsonObject) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WXAPP_ID);
        // Registration uses the same Constants.WXAPP_ID as the API instance created above.
        api.registerApp(Constants.WXAPP_ID);
        PayReq req = null;
        JSONObject appParams = jsonObject == null ? null : jsonObject.optJSONObject("appParams");
        if (appParams != null) {
            req = new PayReq();
            // Lowercase server keys are copied into the PayReq fields; a missing key becomes ""
            // through optString.
            req.appId = appParams.optString("appid");
            req.partnerId = appParams.optString("partnerid");
            req.prepayId = appParams.optString("prepayid");
            req.nonceStr = appParams.optString("noncestr");
            req.timeStamp = appParams.optString("timestamp");
            req.packageValue = appParams.optString("package");
            req.sign = appParams.optString("sign");
            req.extData = "app data"; // optional
            api.sendReq(req);
        } else {
            Log.d("PAY_GET", "返回错误");
            Toast.makeText(mContext, "返回错误", Toast.LENGTH_SHORT).show();
        }
    }

    public static void aliPay(final Context mContext, final JSONObject jsonObject, final Handler handler) {

        // payV2 runs on a new worker thread. The result map is posted back through the handler
        // with what set to ALI_PAY_FLAG, so the caller reads it on the handler's thread. mContext
        // is cast to Activity for PayTask.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String orderInfo = jsonObject.optString("appParams");
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = ALI_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public static void showPayTypePop(final Context mContext, LinearLayout ll_parent, String currentType, final OnpayTypeSelectListener typeSelectListener) {

        View contentView = View.inflate(mContext, R.layout.pop_ordersure_paytype, null);
        final LinearLayout llZhifubao =  contentView.findViewById(R.id.ll_zhifubao);
        final CheckedView cvZhifubao = contentView.findViewById(R.id.cv_zhifubao);
        final LinearLayout llWeixin =  contentView.findViewById(R.id.ll_weixin);
        final CheckedView cvWeixin = contentView.findViewById(R.id.cv_weixin);
        SelectorView sv_sure = contentView.findViewById(R.id.sv_sure);
        // The check marks are disabled so that taps land on the rows, whose listeners keep the two
        // marks mutually exclusive.
        cvWeixin.setClickable(false);
        cvWeixin.setEnabled(false);
        cvZhifubao.setClickable(false);
        cvZhifubao.setEnabled(false);
        // Any currentType other than "alipay", including null, preselects WeChat, and the listener
        // hears the preselected type at once.
        if (TYPE_ALI_PAY.equals(currentType)) {
            cvWeixin.setChecked(false);
            cvZhifubao.setChecked(true);
            typeSelectListener.onSelectType(TYPE_ALI_PAY);
        } else {
            cvZhifubao.setChecked(false);
            cvWeixin.setChecked(true);
            typeSelectListener.onSelectType(TYPE_WEICHAT_PAY);
        }
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvZhifubao.setChecked(false);
                cvWeixin.setChecked(true);
                typeSelectListener.onSelectType(TYPE_WEICHAT_PAY);

            }
        });
        llZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvWeixin.setChecked(false);
                cvZhifubao.setChecked(true);
                typeSelectListener.onSelectType(TYPE_ALI_PAY);

            }
        });

        // Shown at the bottom of ll_parent's window at full width, with the background dimmed to
        // 0.7 alpha.
        final CustomPopWindow payTypePop = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setAnimationStyle(R.style.AnimBottom)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

        sv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onSurePay runs before the popup is dismissed.
                typeSelectListener.onSurePay();
                payTypePop.dissmiss();
            }
        });
    }


    /**
     * onSelectType receives TYPE_ALI_PAY or TYPE_WEICHAT_PAY, both when the popup opens and on
     * each row click; onSurePay follows a confirm tap.
     */
    public interface OnpayTypeSelectListener {
        void onSelectType(String payType);

        void onSurePay();
    }





}
