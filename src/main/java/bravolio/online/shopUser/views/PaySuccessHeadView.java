/*
 * Header for the payment success screen: shows the amount paid and, when the order has no back ID
 * card image, an upload prompt. Four clickable views share one listener that each end by finishing
 * the hosting activity, so the view must be inflated with an Activity context or the cast throws.
 * setData must run before the upload button is tapped, because that tap forwards the stored
 * orderDetailInfo.
 */
package bravolio.online.shopUser.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.UploadIdentifyActivity;

public class PaySuccessHeadView extends LinearLayout {

    SelectorView sv_backFirst;
    SelectorView sv_goUpload;
    TextView tv_payAmount;
    LinearLayout ll_goUpload;
    SelectorView sv_order;
    ImageView iv_back;

    Context mContext;
    /**
     * Null until setData is called; the upload click passes whatever value is here.
     */
    protected OrderDetailInfo orderDetailInfo;

    public PaySuccessHeadView(Context context) {
        super(context);
        initView(context);
    }

    public PaySuccessHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.headview_pay_success, this, true);
        tv_payAmount = findViewById(R.id.tv_payAmount);
        sv_backFirst = findViewById(R.id.sv_backFirst);
        ll_goUpload = findViewById(R.id.ll_goUpload);
        sv_order = findViewById(R.id.sv_order);
        iv_back = findViewById(R.id.iv_back);
        sv_goUpload = findViewById(R.id.sv_goUpload);

        // The listener field is already set here because instance field initializers run right
        // after super() and before the rest of the constructor, including the call to initView.
        sv_backFirst.setOnClickListener(listener);
        sv_goUpload.setOnClickListener(listener);
        sv_order.setOnClickListener(listener);
        iv_back.setOnClickListener(listener);
    }


    public void setData(OrderDetailInfo orderDetailInfo) {
        // The pay amount is shown as received, with the 实付款 label and ￥ prefix added.
        tv_payAmount.setText("实付款：￥" + orderDetailInfo.getPayAmount());
        this.orderDetailInfo = orderDetailInfo;
        // The upload prompt shows only when the back ID card image path is null or empty, and
        // hides once one exists.
        if (TextUtils.isEmpty(orderDetailInfo.getBackIDCardSrc())) {
            ll_goUpload.setVisibility(VISIBLE);
        } else {
            ll_goUpload.setVisibility(GONE);
        }
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch that opens a screen also finishes the current activity, so pressing back
            // from the new screen does not return to this page.
            switch (view.getId()) {
                case R.id.sv_goUpload://立即上传
                    Intent intent = new Intent(mContext, UploadIdentifyActivity.class);
                    Bundle bundle = new Bundle();
                    // The upload screen gets the full order under "orderDetailInfo" and isFinish
                    // set to false.
                    bundle.putSerializable("orderDetailInfo", orderDetailInfo);
                    bundle.putBoolean("isFinish", false);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                    break;
                case R.id.sv_backFirst://回首页
                    Intent intent1 = new Intent(mContext, MainActivity.class);
                    Bundle bundle1 = new Bundle();
                    // position 0 is passed to MainActivity under "position".
                    bundle1.putInt("position", 0);
                    intent1.putExtras(bundle1);

                    mContext.startActivity(intent1);
                    ((Activity) mContext).finish();
                    break;
                // The order list opens with position 0 in its bundle, then this page is finished.
                case R.id.sv_order:
                    Intent intent2 = new Intent(mContext, ShopOrderListActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("position", 0);
                    intent2.putExtras(bundle2);
                    mContext.startActivity(intent2);
                    ((Activity) mContext).finish();
                    break;
                // The back icon only finishes this activity and starts no other screen.
                case R.id.iv_back:
                    ((Activity) mContext).finish();
                    break;
            }
        }
    };
}
