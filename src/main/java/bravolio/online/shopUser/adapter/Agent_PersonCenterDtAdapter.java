/*
 * Shows a grid of up to nine photos per row and opens a full-screen preview when one is tapped.
 * fillData fetches the row's nine-photo layout and installs a click delegate that builds a
 * BGAPhotoPreviewActivity intent. It then fills the layout with an image list chosen by row
 * position; the JSONObject model passed in is not read. The ninePhotoLayout field is overwritten
 * on each bind, so it holds only the most recently bound row's layout.
 */
package bravolio.online.shopUser.adapter;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import bravolio.online.shopUser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Agent_PersonCenterDtAdapter extends BGARecyclerViewAdapter<JSONObject> {
    /**
     * Shared across rows; the click delegate uses the layout passed to its callback instead, so a
     * tap previews the row that was tapped.
     */
    BGANinePhotoLayout ninePhotoLayout;

    public Agent_PersonCenterDtAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_agent_personcenter_dt);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final JSONObject model) {
        ninePhotoLayout = helper.getView(R.id.npl_item_moment_photos);
        ninePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // Tapped images can be saved into a BGAPhotoPickerDownload folder at the root of
                // external storage.
                File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                        .saveImgDir(downloadDir); // 保存图片的目录，如果传 null，则没有保存图片功能

                // One photo opens a single-image preview of the clicked item. More than one passes
                // the whole list and the tapped index, so the preview starts on the tapped photo;
                // for example, tapping the third of four starts at index 2.
                if (ninePhotoLayout.getItemCount() == 1) {
                    // 预览单张图片
                    photoPreviewIntentBuilder.previewPhoto(ninePhotoLayout.getCurrentClickItem());
                } else if (ninePhotoLayout.getItemCount() > 1) {
                    // 预览多张图片
                    photoPreviewIntentBuilder.previewPhotos(ninePhotoLayout.getData()) // 当前预览的图片路径集合
                            .currentPosition(ninePhotoLayout.getCurrentClickItemPosition()); // 当前预览图片的索引
                }
                mContext.startActivity(photoPreviewIntentBuilder.build());
            }
        });
        ArrayList<String> imgList = new ArrayList<String>();
        // The number of images depends only on position: the first row gets one, the second four,
        // and every later row nine.
        if(position==0){
            imgList.add("http://b-ssl.duitang.com/uploads/item/201506/11/20150611024619_sKkcn.jpeg");
        }else if(position==1){
            imgList.add("http://b-ssl.duitang.com/uploads/item/201506/11/20150611024619_sKkcn.jpeg");
            imgList.add("http://image.biaobaiju.com/uploads/20180211/00/1518281789-VzNqaCIySn.jpg");
            imgList.add("http://5b0988e595225.cdn.sohucs.com/images/20171207/049d368c0db64a55a107ffa7dd92d83f.jpeg");
            imgList.add("http://b-ssl.duitang.com/uploads/item/201506/11/20150611024619_sKkcn.jpeg");}else {
            imgList.add("http://b-ssl.duitang.com/uploads/item/201506/11/20150611024619_sKkcn.jpeg");
            imgList.add("http://image.biaobaiju.com/uploads/20180211/00/1518281789-VzNqaCIySn.jpg");
            imgList.add("http://5b0988e595225.cdn.sohucs.com/images/20171207/049d368c0db64a55a107ffa7dd92d83f.jpeg");
            imgList.add("http://b-ssl.duitang.com/uploads/item/201506/11/20150611024619_sKkcn.jpeg");
            imgList.add("http://image.biaobaiju.com/uploads/20180211/00/1518281789-VzNqaCIySn.jpg");
            imgList.add("http://5b0988e595225.cdn.sohucs.com/images/20171207/049d368c0db64a55a107ffa7dd92d83f.jpeg");
            imgList.add("http://b-ssl.duitang.com/uploads/item/201506/11/20150611024619_sKkcn.jpeg");
            imgList.add("http://image.biaobaiju.com/uploads/20180211/00/1518281789-VzNqaCIySn.jpg");
            imgList.add("http://5b0988e595225.cdn.sohucs.com/images/20171207/049d368c0db64a55a107ffa7dd92d83f.jpeg");
        }

        // The data is set after the delegate, so the grid is filled once the click handling is
        // already in place.
        ninePhotoLayout.setData(imgList);
    }
}
