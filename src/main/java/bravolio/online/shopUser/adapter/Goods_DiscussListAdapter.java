/*
 * Binds each review of a goods item to a recycler row: a round avatar loaded through Glide, the
 * nickname, date and text, an appended-review line and a grid of the review's images. The row
 * layout is given once to the base adapter, and fillData runs for each row it binds. Every view it
 * touches is set on every call, which clears whatever a reused row showed before.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.DiscussInfo;

import java.util.ArrayList;

/**
 * 商品评论列表：评论人头像和昵称、日期、内容、图片和追加评论。
 */
public class Goods_DiscussListAdapter extends BGARecyclerViewAdapter<DiscussInfo> {

    public Goods_DiscussListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_goods_discuss_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DiscussInfo model) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // centerCrop fills the view and circleCrop then cuts the result to a circle.
        Glide.with(mContext).load(model.getPicture()).apply(new RequestOptions().centerCrop().circleCrop()).into(ivAvatar);
        helper.setText(R.id.tv_nickname, model.getNickname());
        helper.setText(R.id.tv_date, model.getCreateDate());
        helper.setText(R.id.tv_content, model.getText());

        TextView tvAppend = helper.getView(R.id.tv_appendText);
        // Null or empty appended text hides the line; otherwise the text is shown after the prefix
        // "追加评论：" (appended review).
        if (TextUtils.isEmpty(model.getAppendText())) {
            tvAppend.setVisibility(View.GONE);
        } else {
            tvAppend.setVisibility(View.VISIBLE);
            tvAppend.setText("追加评论：" + model.getAppendText());
        }

        // A fresh list on each bind; null details gives an empty list, which hides the grid and is
        // still passed to setData.
        ArrayList<String> photos = new ArrayList<>();
        if (model.getDetails() != null) {
            for (DiscussInfo.DetailsBean detail : model.getDetails()) {
                photos.add(detail.getUrl());
            }
        }
        BGANinePhotoLayout nplPhotos = helper.getView(R.id.npl_photos);
        nplPhotos.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        nplPhotos.setData(photos);
    }
}
