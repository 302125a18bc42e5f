/*
 * Screen for exchanging or returning an order item, opened through
 * go2OrderChangeAndReturnActivity, which packs the type and reason into the intent. initData reads
 * them back, titles the page by type and creates an OrderPresenter. commit sends a list of
 * return-order entries through that presenter, using a callback that does not react to any
 * outcome.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.presenter.OrderPresenter;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class OrderChangeAndReturnActivity extends BaseActivity<OrderPresenter> {

    /**
     * Extra keys shared by the launcher method and initData; both sides must use these same
     * constants for the values to arrive.
     */
    public static String Tag_type="OrderChangeAndReturnActivityTyye";
    public static String Tag_reason="OrderChangeAndReturnActivityReason";

    @BindView(R.id.title)
    TitleBar title;

    private int type=0;//1换货，2退货；


    private String reason=null;//退货理由


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_change_and_return;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A missing type extra reads as 0, which matches neither branch below, so the title stays
        // as the layout sets it.
        type=getIntent().getIntExtra(Tag_type,0);
        reason=getIntent().getStringExtra(Tag_reason);

        if (type==1) {
            title.setTitleName(getString(R.string.title_change));
        }else if (type==2) {
            title.setTitleName(getString(R.string.title_return));
        }

        presenter=new OrderPresenter(this);

    }

    /**
     * Static launcher, so callers need not know the extra keys. A null reason is stored as is, and
     * initData then reads null back.
     */
    public static void go2OrderChangeAndReturnActivity(Context context, int type,String reason){
        Intent intent=new Intent(context, OrderChangeAndReturnActivity.class);
        intent.putExtra(Tag_type,type);
        intent.putExtra(Tag_reason,reason);
        context.startActivity(intent);
    }


    private void commit(List<SubmitreturnOrderInfo> orders) {
        presenter.submitreturnorder(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onSuccess(BaseResponse<String> response) {

            }
        },orders);
    }
}
