/*
 * Shows the delivery details of one order: carrier name, phone, tracking number and a list of
 * tracking entries, plus a button that copies the tracking number. initData reads the order number
 * from the intent extra keyed by TAG. When that number is present, it asks AddressPresent for the
 * express info and passes the view callbacks, whose onSuccess hands the data to loadUI. loadUI
 * fills each text with either the formatted value or a placeholder and records expressNo, which
 * onClick uses for copying.
 */
package bravolio.online.shopUser.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.ExpressAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.ExpressInfo;
import bravolio.online.shopUser.presenter.AddressPresent;
import bravolio.online.shopUser.views.EmptyView;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class ExpressActivity extends BaseActivity<AddressPresent> implements View.OnClickListener {

    /**
     * Also serves as the key of the intent extra that carries the order number.
     */
    public static String TAG = "ExpressActivity";

    @BindView(R.id.title)
    TitleBar title;

    @BindView(R.id.ae_name)
    TextView aeName;

    @BindView(R.id.ae_tell)
    TextView aeTell;

    @BindView(R.id.ae_img)
    ImageView aeImg;

    @BindView(R.id.ae_id)
    TextView aeId;

    @BindView(R.id.ae_copy)
    TextView aeCopy;

    @BindView(R.id.ae_list)
    ListView aeList;

    @BindView(R.id.ae_empty)
    EmptyView aeEmpty;

    private ExpressAdapter expressAdapter;

    /**
     * Stays null when the intent has no extras or no such key, and then no express request is
     * made.
     */
    private String orderNo = null;
    private String expressNo = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // getExtras returns null when the activity was started without a bundle, and orderNo then
        // stays null.
        if (getIntent().getExtras() != null) {
            orderNo = getIntent().getExtras().getString(TAG);
        }
        title.setTitleButtonOnClickListener(new TitleBar.TitleButtonOnClickListener() {
            @Override
            public void LeftButtonOnClick(View v) {
                finish();
            }

            @Override
            public void RightButtonOnClick(View v) {

            }
        });
        expressAdapter = new ExpressAdapter(this);
        aeList.setAdapter(expressAdapter);
        aeEmpty.setEmptyTipsValue(getString(R.string.no_express));
        // Created before the request below, which needs it.
        presenter = new AddressPresent(mContext);
        if (orderNo != null) {
            presenter.expressInfo(view, orderNo);
        }
        aeCopy.setOnClickListener(this);

    }

    /**
     * Callbacks for the express request. The loading dialog wraps the call, and the data goes to
     * loadUI.
     */
    private IViewBase<BaseResponse<ExpressInfo>> view = new IViewBase<BaseResponse<ExpressInfo>>() {
        /**
         * 展示加载视图
         */
        @Override
        public void showLoading() {
            showLoadingDialog();
        }

        /**
         * 隐藏加载视图
         */
        @Override
        public void hideLoading() {
            hideLoadingDialog();
        }

        /**
         * @param code 返回错误码
         * @param msg  返回错误信息
         */
        @Override
        public void onFail(String code, String msg) {

        }

        /**
         * 服务请求成功，返回结果
         *
         * @param response 返回的结果
         */
        @Override
        public void onSuccess(BaseResponse<ExpressInfo> response) {
            loadUI(response.getData());
        }
    };

    private void loadUI(ExpressInfo expressInfo) {
        // With no data at all, the three texts get placeholder strings, and the list and empty
        // view keep their current visibility.
        if (expressInfo == null) {
            aeName.setText(R.string.no_express);
            aeTell.setText(R.string.no_express_tell);
            aeId.setText(R.string.no_express);
        } else {
            if (expressInfo.getLogisticsCom() == null) {
                aeName.setText(R.string.no_express);
            } else {
                // str_express_name is used as a format string, and the carrier name fills its
                // placeholder. A null carrier falls back to the placeholder text.
                aeName.setText(String.format(getStringValue(R.string.str_express_name), expressInfo.getLogisticsCom()));
            }
            if (expressInfo.getLogisticsPhone() == null) {
                aeTell.setText(R.string.no_express_tell);
            } else {
                aeTell.setText(String.format(getStringValue(R.string.str_express_tell), expressInfo.getLogisticsPhone()));
            }
            if (expressInfo.getLogisticsNo() == null) {
                aeId.setText(R.string.no_express);
            } else {
                aeId.setText(expressInfo.getLogisticsNo());
                // The tracking number is the value the copy button copies. It stays null when no
                // number is returned.
                expressNo = expressInfo.getLogisticsNo();
            }
            // Entries are added only when the list is non-empty. Otherwise the empty view shows
            // and the ListView is hidden.
            if (expressInfo.getData() != null && expressInfo.getData().size() > 0) {
                expressAdapter.addAllData(expressInfo.getData());
                expressAdapter.notifyDataSetChanged();
                aeEmpty.setVisibility(View.GONE);
            } else {
                aeEmpty.setVisibility(View.VISIBLE);
                aeList.setVisibility(View.GONE);

            }
        }
    }


    @Override
    public void onClick(View view) {
        // Only the copy button is handled, because no other view registers this listener.
        if (view.getId() == R.id.ae_copy) {
            // Before a tracking number has arrived, tapping copy shows a toast instead of copying.
            if (expressNo == null) {
                showToast(getStringValue(R.string.no_express));
            } else {
                CommonUtil.copy(mContext, expressNo);
            }
        }
    }
}
