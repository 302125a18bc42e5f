/*
 * Binds each logistics entry to a row showing only its name.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.LogitsInfo;

/**
 * 物流列表适配器
 */
public class LogitsAdapter extends BGARecyclerViewAdapter<LogitsInfo> {

    public LogitsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_logits_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, LogitsInfo model) {
        helper.setText(R.id.tv_name, model.getName());
    }
}
