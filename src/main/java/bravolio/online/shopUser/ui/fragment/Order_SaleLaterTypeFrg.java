/*
 * Shows the two after-sale choices, return and exchange, and forwards each tap to a listener
 * supplied by the host. setOnReturnOrderListener must be called before either view is tapped,
 * because the click handlers call the listener without a null check.
 */
package bravolio.online.shopUser.ui.fragment;

import android.view.View;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.views.CustomMoreTextView;

public class Order_SaleLaterTypeFrg extends BaseFragment {
    @BindView(R.id.ct_return)
    CustomMoreTextView ctReturn;
    @BindView(R.id.ct_exchange)
    CustomMoreTextView ctExchange;
    OnReturnOrderListener onReturnOrderListener;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_order_sale_later_type;
    }

    @Override
    public void initData() {
        // The listener field is read at click time, not captured here, so setting it after
        // initData still takes effect.
        ctExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturnOrderListener.onExchange();
            }
        });
        ctReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturnOrderListener.onReturn();
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null makes the next tap fail.
     */
    public void setOnReturnOrderListener(OnReturnOrderListener onReturnOrderListener) {
        this.onReturnOrderListener = onReturnOrderListener;
    }

    public interface OnReturnOrderListener {
        void onExchange();

        void onReturn();
    }
}
