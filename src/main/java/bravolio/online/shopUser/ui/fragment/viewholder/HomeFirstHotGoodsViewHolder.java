/*
 * Shows a horizontal list of hot goods on the home page. Tapping any row opens GoodsDetailActivity
 * with that item's id converted to an int. The "more" link posts a sticky EventBus event addressed
 * to MainActivity with the goods-more type, rather than opening a screen itself.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Homepage_FirstHotGoodsAdapter;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.HotGoodsInfo;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.listener.HomeHolder;
import bravolio.online.shopUser.ui.activity.GoodsDetailActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.views.CustomMoreTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFirstHotGoodsViewHolder extends RecyclerView.ViewHolder implements HomeHolder<List<HotGoodsInfo>> {

    Context mContext;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_more)
    CustomMoreTextView llMore;
    Homepage_FirstHotGoodsAdapter firstHotGoodsAdapter;


    public HomeFirstHotGoodsViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each call replaces the layout manager, adapter and listeners, so repeated binding starts
     * from a fresh adapter.
     */
    @Override
    public void setData(List<HotGoodsInfo> goodsInfoList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        firstHotGoodsAdapter = new Homepage_FirstHotGoodsAdapter(recyclerview);
        recyclerview.setAdapter(firstHotGoodsAdapter);

        firstHotGoodsAdapter.setData(goodsInfoList);
        //更多
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues mContentValues = new ContentValues();
                mContentValues.put("type", EventMsgManger.TYPE_GODDS_MORE);
                // The sticky post remains available to subscribers that register after it is sent.
                EventBus.getDefault().postSticky(new EventBean(MainActivity.class, mContentValues));
            }
        });
        // This listens for clicks on the whole row, unlike the coupon and agent holders, which
        // react to child-view clicks.
        firstHotGoodsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The string id is parsed with Integer.parseInt. A non-numeric or empty id throws
                // NumberFormatException here, before the activity is started.
                intent.putExtra(GoodsDetailActivity.TAG, Integer.parseInt(firstHotGoodsAdapter.getItem(position).getId()));
                mContext.startActivity(intent);

            }
        });

    }


}
