/*
 * Holds a goods type passed in through its arguments and inflates a layout that contains a list.
 * initData reads the type and then calls init, which has no statements.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseListFragment;

public class FragmentAgentList extends BaseListFragment {
    /**
     * Filled from the agent_recyclerview view of the layout when the fragment's views are bound.
     */
    @BindView(R.id.agent_recyclerview)
    RecyclerView gRecyclerview;

    private String goodsType;
    /**
     * Key shared by newInstance and initData for the goods type argument.
     */
    protected static final String GOODS_TYPE = "goods_type";


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_agent_list;
    }

    @Override
    public void initData() {
        // Without arguments, goodsType stays null.
        if (getArguments() != null) {
            goodsType = getArguments().getString(GOODS_TYPE);
        }
        init();
    }

    public static FragmentAgentList newInstance(String goodsType) {

        FragmentAgentList fragment = new FragmentAgentList();
        Bundle bundle = new Bundle();
        // The value passed as goodsType is stored under GOODS_TYPE.
        bundle.putString(GOODS_TYPE, goodsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init() {
    }
}
