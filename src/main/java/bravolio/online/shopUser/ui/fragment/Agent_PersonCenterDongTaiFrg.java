/*
 * Sets up a vertical list with a divider between items and fills it with ten empty JSONObject
 * items. Nothing here reads arguments or calls a presenter.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hyphenate.util.DensityUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Agent_PersonCenterDtAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Agent_PersonCenterDongTaiFrg extends BaseFragment{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    Agent_PersonCenterDtAdapter agent_personCenterDtAdapter;
    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_agent_personcenter_dongtai;
    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The divider is 10 dp converted to pixels for the current screen density, drawn in the
        // lineColor resource.
        recyclerview.addItemDecoration(new DividerItemDecoration(
                mContext, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext,10), getResources().getColor(R.color.lineColor)));

        agent_personCenterDtAdapter = new Agent_PersonCenterDtAdapter(recyclerview);
        List<JSONObject>agentList = new ArrayList<>();
        // Builds exactly ten items, each a new empty JSONObject, so what a row shows is left to
        // the adapter.
        for (int i = 0; i < 10; i++) {
            agentList.add(new JSONObject());
        }
        agent_personCenterDtAdapter.setData(agentList);
        recyclerview.setAdapter(agent_personCenterDtAdapter);
    }
}
