/*
 * Drives the home page as a fixed list of four sections: banner, hot goods, hot agents and
 * coupons, each backed by a holder built once in the constructor. Position, view type and index
 * into holders are the same number, so onCreateViewHolder returns the prebuilt holder for a
 * position instead of inflating one. Each setter swaps in a new list and refreshes only its own
 * section's position. onBindViewHolder then picks the list by the holder's class and passes it
 * through setData.
 */
package bravolio.online.shopUser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.BannerInfo;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.beans.HotGoodsInfo;
import bravolio.online.shopUser.listener.HomeHolder;
import bravolio.online.shopUser.ui.fragment.viewholder.HomeFirstCouponViewHolder;
import bravolio.online.shopUser.ui.fragment.viewholder.HomeFirstHotAgentViewHolder;
import bravolio.online.shopUser.ui.fragment.viewholder.HomeFirstHotGoodsViewHolder;
import bravolio.online.shopUser.ui.fragment.viewholder.HomeFirstTopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdapter extends RecyclerView.Adapter {

    /**
     * Index equals position and view type; this order fixes the on-screen order (0 banner, 1 hot
     * goods, 2 hot agents, 3 coupons).
     */
    HomeHolder[] holders;

    //数据实体
    List<BannerInfo> bannerList = new ArrayList<>();//广告banner
    List<CouponInfo> hotCouponList = new ArrayList<>();//热门优惠券
    List<HotAgentInfo> hotAgentList = new ArrayList<>();//热门代购
    List<HotGoodsInfo> hotGoodsList = new ArrayList<>();//热门美食

    public HomepageAdapter(Context context) {
        // Each layout is inflated against a throwaway FrameLayout with attachToRoot false, so its
        // layout params are resolved but it is attached nowhere.
        holders = new HomeHolder[4];
        holders[0] = new HomeFirstTopViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_home_first_top, new FrameLayout(context), false), context);
        holders[1] = new HomeFirstHotGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_home_first_hotgoods, new FrameLayout(context), false), context);
        holders[2] = new HomeFirstHotAgentViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_home_first_hotagent, new FrameLayout(context), false), context);
        holders[3] = new HomeFirstCouponViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_home_first_coupon, new FrameLayout(context), false), context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on every view type appearing once; the cast needs each holder class to be a
        // RecyclerView.ViewHolder.
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holders[viewType];
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Data is chosen by holder class, not by position; a holder of none of the four classes
        // gets nothing.
        HomeHolder homeHolder = (HomeHolder) viewHolder;
        if (homeHolder instanceof HomeFirstTopViewHolder) {//广告栏
            homeHolder.setData(bannerList);
        } else if (homeHolder instanceof HomeFirstHotGoodsViewHolder) {//热门美食
            homeHolder.setData(hotGoodsList);
        } else if (homeHolder instanceof HomeFirstHotAgentViewHolder) {//热门代购
            homeHolder.setData(hotAgentList);
        } else if (homeHolder instanceof HomeFirstCouponViewHolder) {//优惠券
            homeHolder.setData(hotCouponList);
        }
    }

    /**
     * Setters keep the caller's list reference; the index passed to notifyItemChanged must match
     * the holder's slot in holders.
     */
    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
        notifyItemChanged(0);
    }

    public void setHotCouponList(List<CouponInfo> hotCouponList) {
        this.hotCouponList = hotCouponList;
        notifyItemChanged(3);
    }

    public void setHotAgentList(List<HotAgentInfo> hotAgentList) {
        this.hotAgentList = hotAgentList;
        notifyItemChanged(2);
    }

    public void setHotGoodsList(List<HotGoodsInfo> hotGoodsList) {
        this.hotGoodsList = hotGoodsList;
        notifyItemChanged(1);
    }

    @Override
    public long getItemId(int position) {
        // Positions never change, so the position also serves as a stable id.
        return position;
    }

    @Override
    public int getItemCount() {
        return holders.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
