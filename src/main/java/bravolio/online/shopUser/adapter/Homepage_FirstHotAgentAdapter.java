/*
 * Binds each hot agent card with an image loaded by Glide from the model's picture, plus the name
 * and remark. The whole card container is registered for child clicks, so taps reach the adapter's
 * item-child listener.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.HotAgentInfo;

/**
 * 热销代购列表适配器
 */
public class Homepage_FirstHotAgentAdapter extends BGARecyclerViewAdapter<HotAgentInfo> {

    public Homepage_FirstHotAgentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_hots_agent_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HotAgentInfo model) {
        // Registered on every bind, so every card stays clickable after recycling.
        helper.setItemChildClickListener(R.id.rl_container);
        ImageView imageView = helper.getImageView(R.id.imageView1);
        Glide.with(mContext).load(model.getPicture()).into(imageView);
        helper.setText(R.id.tv_title, model.getName());
        helper.setText(R.id.tv_remark, model.getRemark());
    }
}
