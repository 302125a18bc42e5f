/*
 * Lets a user write a review for an ordered item, with photos for a first review or as plain text
 * for a follow-up review. The isEvaluate extra picks the mode: 0 shows the photo grid and submits
 * through pubDiscuss, and any other value hides the grid and submits through appendDiscuss. On
 * submit in first-review mode, the selected photos are uploaded one at a time through
 * UserPresenter. Each success stores the returned server path and starts the next upload, and
 * after the last one the text, ids and collected paths go out through GoodsPresenter. Photo
 * picking is gated by storage and camera permissions via EasyPermissions, and picker or preview
 * results are written back into the grid in onActivityResult.
 */
package bravolio.online.shopUser.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.PubDiscussInfo;
import bravolio.online.shopUser.beans.UploadImgBean;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.UpLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import okhttp3.MultipartBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布评价
 */

public class PubDiscussActivity extends BaseActivity<UserPresenter> implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mPhotosSnpl;

    /**
     * Snapshot of the grid's paths taken at submit time; the upload chain reads the next photo
     * from it by index, so it fixes the photo order for that submit.
     */
    ArrayList<String> selectPhotoData;
    /**
     * Server paths returned by each successful upload, in upload order; pubDiscuss passes this
     * list as the review's details.
     */
    ArrayList<PubDiscussInfo.ImageInfo> uploadImgPath;
    /**
     * Request codes: the first two tell picker results from preview results in onActivityResult,
     * and the third tags the permission request so onPermissionsDenied can match it.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int PRC_PHOTO_PICKER = 3;
    /**
     * Keys the launching intent uses to pass the item id, order number and review mode.
     */
    public static final String GOODS_DETAIL_ID = "goodsDetailId";
    public static final String RELATED_BILLNO = "relatedBillNo";
    public static final String IS_EVALUTE = "isEvaluate";
    String goodsDetailId;
    String relatedBillNo;
    /**
     * 0 selects a first review with photos and any other value a follow-up review; if no extras
     * were passed it stays 0.
     */
    int isEvaluate;
    GoodsPresenter goodsPresenter;
    /**
     * Number of photos in the current chain; onSuccess compares the next index against it to
     * decide whether to upload again or submit.
     */
    private int imgSize;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pub_discuss;
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            goodsDetailId = extras.getString(GOODS_DETAIL_ID);
            relatedBillNo = extras.getString(RELATED_BILLNO);
            isEvaluate = extras.getInt(IS_EVALUTE);
        }
        // Two presenters are used: UserPresenter, kept in the base class's presenter field,
        // uploads images, and GoodsPresenter submits first and follow-up reviews.
        goodsPresenter = new GoodsPresenter(mContext);
        uploadImgPath = new ArrayList<>();
        presenter = new UserPresenter(mContext);
        if (isEvaluate == 0) {
            mPhotosSnpl.setVisibility(View.VISIBLE);
            title.setTitleName("发表评价");
        } else {
            mPhotosSnpl.setVisibility(View.GONE);
            title.setTitleName("追加评价");
        }
    }

    @Override
    public void initData() {
        initTitle();
        initPhotoDelegate();
    }


    private void initTitle() {
        title.setTitleButtonOnClickListener(new TitleBar.TitleButtonOnClickListener() {
            @Override
            public void LeftButtonOnClick(View v) {
                finish();
            }

            @Override
            public void RightButtonOnClick(View v) {
                // Trimmed only for the emptiness check and for appendDiscuss; pubDiscuss reads the
                // field again and sends the untrimmed text.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评价内容");
                } else {
                    if (isEvaluate == 0) {
                        // Paths from an earlier, failed attempt are dropped: each submit uploads
                        // every photo again.
                        uploadImgPath.clear();
                        selectPhotoData = mPhotosSnpl.getData();
                        // Example: three photos give imgSize 3 and start the chain at index 0;
                        // with none selected the review is submitted at once with an empty details
                        // list.
                        if (selectPhotoData != null && selectPhotoData.size() > 0) {
                            imgSize = selectPhotoData.size();
                            uploadImage(UpLoadUtils.getUpImgParts(selectPhotoData.get(0)), 0);
                        } else {
                            pubDiscuss();
                        }
                    } else {
                        appendDiscuss();
                    }
                }
            }
        });
    }

    private void initPhotoDelegate() {
        mPhotosSnpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
                choicePhotoWrapper();
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                mPhotosSnpl.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // The preview opens with every current photo marked selected, so whatever the user
                // leaves selected replaces the grid contents on return.
                Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(mContext)
                        .previewPhotos(models) // 当前预览的图片路径集合
                        .selectedPhotos(models) // 当前已选中的图片路径集合
                        .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                        .currentPosition(position) // 当前预览图片的索引
                        .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                        .build();
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

            }
        });
    }

    private void choicePhotoWrapper() {
        // Camera permission is requested with storage because the picker can also take new photos,
        // which are written to external storage.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "shopUserPic");

            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(9 - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Without the permissions, EasyPermissions shows the rationale and requests them; the
            // system reply arrives in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads the photo at index currentPosition and, from its success callback, calls itself for
     * the next index, so uploads run strictly one after another.
     */
    private void uploadImage(List<MultipartBody.Part> parts, int currentPosition) {
        presenter.uploadImg(new IViewBase<BaseResponse<UploadImgBean>>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            // Left empty so the dialog opened by the first upload stays up across the whole chain
            // and into pubDiscuss.
            @Override
            public void hideLoading() {
            }

            @Override
            public void onFail(String code, String msg) {
                // The chain ends here, so the dialog it kept open is closed.
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<UploadImgBean> response) {
                // Example with imgSize 3: after index 0 succeeds positin is 1 and index 1 is
                // uploaded; after index 2 positin is 3, which is not below 3, so the review is
                // submitted.
                int positin = currentPosition + 1;
                // The path is stored before the branch, so by the time pubDiscuss runs the list
                // holds imgSize entries.
                uploadImgPath.add(new PubDiscussInfo.ImageInfo(response.getData().getPath()));
                if (imgSize > positin) {
                    uploadImage(UpLoadUtils.getUpImgParts(selectPhotoData.get(positin)), positin);
                } else {
                    pubDiscuss();
                }

            }
        },parts);
    }

    private void appendDiscuss() {
        // The follow-up review sends only the trimmed text with the item id and order number, so
        // photos are never uploaded in this mode.
        goodsPresenter.appendPubDiscuss(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast(response.getMsg());
                // On success the screen closes with a slide-out animation and the server's message
                // is shown as a toast.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        },etContent.getText().toString().trim(),goodsDetailId,relatedBillNo);
    }

    private void pubDiscuss() {
        // Builds the request body from the launch extras, the text and the uploaded image paths.
        PubDiscussInfo pubDiscussInfo = new PubDiscussInfo();
        pubDiscussInfo.setGoodsDetailId(goodsDetailId);
        pubDiscussInfo.setRelatedBillNo(relatedBillNo);
        pubDiscussInfo.setText(etContent.getText().toString());
        pubDiscussInfo.setDetails(uploadImgPath);

        goodsPresenter.pubDiscuss(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                // When photos were uploaded, the chain's dialog is still open, so a second one is
                // shown only for a text-only review; hideLoading closes it in both cases.
                if (uploadImgPath.size() <= 0) {
                    showLoadingDialog();
                }
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast(response.getMsg());
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }, pubDiscussInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Newly picked photos are appended only when the picker returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            // The grid is set to the selection the preview returns, so photos deselected there are
            // dropped.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls removeDisposable on the GoodsPresenter made in initView; the null check covers the
        // case where initView never ran.
        if (goodsPresenter != null) {
            goodsPresenter.removeDisposable();
        }
    }
}
