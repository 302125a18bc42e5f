/*
 * Binds HotAgentInfo items into a RecyclerView list of agents, showing the name with the id
 * appended, a remark, and an avatar fetched by Glide from the agent's picture address.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.HotAgentInfo;

public class AgentsAdapter extends BGARecyclerViewAdapter<HotAgentInfo> {

    public AgentsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_agent);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HotAgentInfo agentBean) {
        // Four spaces separate name and id in a single text view; for example, name "Shop" and id
        // "7" show as "Shop    7".
        helper.setText(R.id.ia_name, agentBean.getName()+ "    "+agentBean.getId());
        helper.setText(R.id.ia_msg, agentBean.getRemark());

        //设置网络头像
        RoundedImageView roundedImageView = helper.getView(R.id.ia_head);
        // Glide crops the avatar to a circle and loads it into the RoundedImageView, replacing any
        // earlier request on that view when a row is recycled.
        Glide.with(mContext)
                .load(agentBean.getPicture())
                .apply(new RequestOptions().
                        centerCrop().
                        circleCrop()
                ).
                into(roundedImageView);
    }
}
