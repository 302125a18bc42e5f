/*
 * Shows a horizontal list of hot agents on the home page. Tapping a child view in a row opens that
 * agent's personal center, passing the agent id in a Bundle. The "more" link does not start an
 * activity. Instead it posts a sticky EventBus event addressed to MainActivity, carrying the
 * agent-more type in a ContentValues.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Homepage_FirstHotAgentAdapter;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.listener.HomeHolder;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.views.CustomMoreTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFirstHotAgentViewHolder extends RecyclerView.ViewHolder implements HomeHolder<List<HotAgentInfo>> {

    Context mContext;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_more)
    CustomMoreTextView llMore;

    Homepage_FirstHotAgentAdapter hotAgentAdapter;

    public HomeFirstHotAgentViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A new layout manager, adapter and listeners are installed on each call, replacing anything
     * bound before.
     */
    @Override
    public void setData(List<HotAgentInfo> agentInfo) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        hotAgentAdapter = new Homepage_FirstHotAgentAdapter(recyclerview);
        recyclerview.setAdapter(hotAgentAdapter);

        hotAgentAdapter.setData(agentInfo);
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues mContentValues = new ContentValues();
                mContentValues.put("type", EventMsgManger.TYPE_AGENT_MORE);
                // postSticky keeps the event after delivery, so a subscriber that registers later
                // still receives it. It stays until some code removes it.
                EventBus.getDefault().postSticky(new EventBean(MainActivity.class, mContentValues));
            }
        });
        //代理
        hotAgentAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                Bundle bundle = new Bundle();
                // The id is read from the adapter's data list at the tapped position and sent
                // under the key "id".
                bundle.putString("id", hotAgentAdapter.getData().get(position).getId());
                Intent intent = new Intent(mContext, Agent_PersonCenterActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }


}
