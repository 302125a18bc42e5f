/*
 * Fills a BGABanner with banner images loaded through Glide. Auto-play is enabled only when there
 * are at least two banners. Tapping a banner with a non-empty link opens it through WebUtils.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.BannerInfo;
import bravolio.online.shopUser.listener.HomeHolder;
import bravolio.online.shopUser.utils.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFirstTopViewHolder extends RecyclerView.ViewHolder implements HomeHolder<List<BannerInfo>> {

    Context mContext;
    @BindView(R.id.banner)
    BGABanner bgaBanner;

    public HomeFirstTopViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void setData(List<BannerInfo> bannerInfoList) {
        // A null or empty list returns early, leaving the banner's previous adapter and data
        // untouched.
        if(bannerInfoList==null||bannerInfoList.size()==0){
            return;
        }
        // With a single banner there is nothing to rotate, so auto-play is turned off. For
        // example, a size of 1 disables it and a size of 2 enables it.
        if(bannerInfoList.size()<=1){
            bgaBanner.setAutoPlayAble(false);
        }else{
            bgaBanner.setAutoPlayAble(true);
        }
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, BannerInfo>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerInfo model, int position) {
                // Images are center-cropped without animation and cached on disk with
                // DiskCacheStrategy.ALL.
                Glide.with(mContext).load(model.getPictureUrl()).apply(new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Banners with an empty or null link are still shown, but tapping them
                        // does nothing.
                        if (!TextUtils.isEmpty(model.getLink())) {
                            WebUtils.loadUrl(mContext, model.getLink());
                        }
                    }
                });
            }
        });
        // An empty tips list is passed alongside the data, so no captions are supplied.
        bgaBanner.setData(bannerInfoList, new ArrayList<>());
    }
}
