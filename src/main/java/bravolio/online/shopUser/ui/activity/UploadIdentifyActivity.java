/*
 * Collects an ID card number and photos of both sides for an order's recipient, uploads the two
 * images in turn, then saves the card info through UserPresenter.updateCardInfo. Photos are picked
 * with BGAPhotoPickerActivity once storage and camera permissions are held, and onActivityResult
 * stores each chosen path in facePath or backPath. Commit validates the input, sets isFace and
 * uploads the front image. That upload's success uploads the back image with isFace cleared, and
 * the second success calls commit with both server paths. isFace is the state that tells one
 * shared callback which upload has just finished.
 */
package bravolio.online.shopUser.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.IdCardInfo;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.beans.UploadImgBean;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.utils.UpLoadUtils;
import bravolio.online.shopUser.views.SelectorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import okhttp3.MultipartBody;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadIdentifyActivity extends BaseActivity<UserPresenter> {
    /**
     * Request codes: 1 and 2 tell the back and front photo picks apart in onActivityResult, and 3
     * tags the permission request.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_CHOOSE_PHOTO_FACE = 2;
    private static final int PRC_PHOTO_PICKER = 3;
    /**
     * Server path of the front image, held between the first upload's success and the second.
     */
    String faceUrl;
    /**
     * Local paths chosen in the picker; both are checked with TextUtils.isEmpty, so they must be
     * picked before commit can proceed.
     */
    private String backPath, facePath;
    /**
     * true while the front image is uploading and false for the back one; the same callback reads
     * it to decide its next step.
     */
    private boolean isFace;
    @BindView(R.id.et_identityNum)
    EditText etIdentityNum;
    @BindView(R.id.iv_identityFace)
    ImageView ivIdentityFace;
    @BindView(R.id.iv_identityPic)
    ImageView ivIdentityPic;
    @BindView(R.id.sv_commit)
    SelectorView svCommit;
    @BindView(R.id.tv_receiveName)
    TextView tv_receiveName;
    protected OrderDetailInfo orderDetailInfo;
    /**
     * With extras present but no "isFinish" key this is true; with no extras at all it keeps the
     * field default, false.
     */
    boolean isFinish;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_identityFace:
                    choicePhotoWrapper(RC_CHOOSE_PHOTO_FACE);
                    break;
                case R.id.iv_identityPic:
                    choicePhotoWrapper(RC_CHOOSE_PHOTO);
                    break;
                case R.id.sv_commit:
                    // Checked in order, with the first missing item shown; for example, a filled
                    // number with no back photo prompts for the back side.
                    if (TextUtils.isEmpty(etIdentityNum.getText().toString().trim())) {
                        showToast("请填写身份证号");
                    } else if (TextUtils.isEmpty(facePath)) {
                        showToast("请上传身份证头像面");
                    } else if (TextUtils.isEmpty(backPath)) {
                        showToast("请上传身份证国徽面");
                    } else {
                        // Set before the call so the shared callback treats the first success as
                        // the front image.
                        isFace = true;
                        uploadImage(UpLoadUtils.getUpImgParts(facePath));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_identity;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(mContext);
        ivIdentityFace.setOnClickListener(listener);
        ivIdentityPic.setOnClickListener(listener);
        svCommit.setOnClickListener(listener);
     Bundle extras = getIntent().getExtras();
     if(extras!=null){
         orderDetailInfo = (OrderDetailInfo) extras.getSerializable("orderDetailInfo");
         isFinish = extras.getBoolean("isFinish",true);
     }
     // orderDetailInfo is read right away, so callers must pass it under "orderDetailInfo".
     tv_receiveName.setText(String.format("收件人  %s  身份信息",orderDetailInfo.getReceivingName()));
    }

    @Override
    public void initData() {

    }

    private void choicePhotoWrapper(int code) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        // Both permissions must be held; otherwise EasyPermissions shows the rationale and
        // requests them with PRC_PHOTO_PICKER, and the picker is not opened on this tap.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "shopUserPic");
            // maxChooseCount(1) keeps the result to one path, which onActivityResult reads at
            // index 0; camera shots are saved under shopUserPic on external storage.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(mContext)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(1)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, code);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    PRC_PHOTO_PICKER, perms);
        }
    }

    private void uploadImage(List<MultipartBody.Part> parts) {
        presenter.uploadImg(new IViewBase<BaseResponse<UploadImgBean>>() {
            @Override
            public void showLoading() {
                // Only the front upload opens the dialog, and hideLoading is empty, so one dialog
                // stays up through both uploads and the save.
                if(isFace){
                    showLoadingDialog();
                }
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // A failure in either upload closes the dialog here, since hideLoading does
                // nothing.
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<UploadImgBean> response) {
                if (isFace) {
                    faceUrl = response.getData().getPath();
                    isFace = false;
                    // The back upload reuses this callback; with isFace now false, its success
                    // goes to the else branch.
                    uploadImage(UpLoadUtils.getUpImgParts(backPath));
                } else {
                    String backUrl = response.getData().getPath();
                    commit(faceUrl,backUrl);
                }
            }

        }, parts);
    }

    private void commit(String faceUrl, String backUrl) {
        IdCardInfo idCardInfo = new IdCardInfo();
        idCardInfo.setBackIDCardSrc(backUrl);
        idCardInfo.setFrontIDCardSrc(faceUrl);
        idCardInfo.setCareNo(etIdentityNum.getText().toString().trim());
        // The server expects the recipient id as a string, taken from
        // orderDetailInfo.getReceivingId.
        idCardInfo.setId(String.valueOf(orderDetailInfo.getReceivingId()));
        presenter.updateCardInfo(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
                // Closes the dialog opened by the front upload, so it ends once the save finishes.
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast("上传成功");
                // When isFinish is false, the order list opens at position 2 before this screen
                // returns RESULT_OK and closes.
                if (!isFinish) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 2);
                    startActivity(ShopOrderListActivity.class, bundle);
                }
                setResult(RESULT_OK);
                finish();
            }
        },idCardInfo);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RC_CHOOSE_PHOTO) {
                final ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                Glide.with(mContext.getApplicationContext()).load(selectedPhotos.get(0)).into(ivIdentityPic);
                // Picking again replaces the earlier path and preview; only the last choice is
                // uploaded.
                backPath = selectedPhotos.get(0);
            } else if (requestCode == RC_CHOOSE_PHOTO_FACE) {
                final ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                Glide.with(mContext.getApplicationContext()).load(selectedPhotos.get(0)).into(ivIdentityFace);
                facePath = selectedPhotos.get(0);
            }
        }
    }

}
