/*
 * Shows the saved user's nickname and avatar, and routes taps on its rows to other screens through
 * one listener keyed by view id. A tap on the avatar checks storage and camera permission, then
 * opens a one-photo picker. The picked file is uploaded, the returned path is sent to set the
 * avatar, and the answer is written into the saved user and shown. One loading dialog spans both
 * requests. initData must run after the views are bound, since it attaches the listener to them.
 */
package bravolio.online.shopUser.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.UploadImgBean;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.activity.ChatMsgListActivity;
import bravolio.online.shopUser.ui.activity.CouponMyListActivity;
import bravolio.online.shopUser.ui.activity.PassWordManagerActivity;
import bravolio.online.shopUser.ui.activity.SettingActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.ShopOrder_ReturnActivity;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.utils.UpLoadUtils;
import bravolio.online.shopUser.views.CustomMoreTextView;

import java.io.File;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的页面: the logged-in user and the ways into orders, after-sale, coupons, messages and settings.
 * Tapping the avatar picks a new one, as UploadIdentifyActivity picks a photo.
 */
public class HomePage_MyFrg extends BaseFragment {
    /**
     * This is the request code for the picker. onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    /**
     * This is the request code handed to EasyPermissions along with the storage and camera
     * permission request.
     */
    private static final int PRC_PHOTO_PICKER = 3;
    /**
     * The presenter is created in initData and serves both the upload and the avatar reset, so it
     * is null until initData has run.
     */
    private UserPresenter presenter;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.ct_order)
    CustomMoreTextView ctOrder;
    @BindView(R.id.tv_waitPay)
    TextView tvWaitPay;
    @BindView(R.id.tv_waitSend)
    TextView tvWaitSend;
    @BindView(R.id.tv_waitGet)
    TextView tvWaitGet;
    @BindView(R.id.tv_waitDiscuss)
    TextView tvWaitDiscuss;
    @BindView(R.id.ct_return)
    CustomMoreTextView ctReturn;
    @BindView(R.id.ct_coupon)
    CustomMoreTextView ctCoupon;
    @BindView(R.id.ct_msg)
    CustomMoreTextView ctMsg;
    @BindView(R.id.ct_passWord)
    CustomMoreTextView ctPassWord;
    @BindView(R.id.ct_setting)
    CustomMoreTextView ctSetting;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_homepage_my;
    }

    @Override
    public void initData() {
        presenter = new UserPresenter(mContext);
        // Every clickable view shares the listener below, which switches on the view id. A new row
        // needs both a setOnClickListener here and a case in that switch.
        ivAvatar.setOnClickListener(listener);
        ctOrder.setOnClickListener(listener);
        tvWaitPay.setOnClickListener(listener);
        tvWaitSend.setOnClickListener(listener);
        tvWaitGet.setOnClickListener(listener);
        tvWaitDiscuss.setOnClickListener(listener);
        ctReturn.setOnClickListener(listener);
        ctCoupon.setOnClickListener(listener);
        ctMsg.setOnClickListener(listener);
        ctPassWord.setOnClickListener(listener);
        ctSetting.setOnClickListener(listener);
    }

    /**
     * Read again on every resume, so a login or a new nickname shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The saved user is read on each resume. The nickname goes straight to the text view and
        // the picture address to showAvatar.
        UserInfoModel userInfo = AppCofigUtils.getUserInfo();
        tvNickName.setText(userInfo.getNickname());
        showAvatar(userInfo.getPicture());
    }

    private void showAvatar(String picture) {
        // Glide is tied to this fragment's lifecycle and crops the image to a circle. The same
        // mipmap serves as placeholder while loading and as error image, so a failed load still
        // shows the default avatar.
        Glide.with(this).load(picture)
                .apply(new RequestOptions().circleCrop()
                        .error(R.mipmap.ico_avarator_test)
                        .placeholder(R.mipmap.ico_avarator_test))
                .into(ivAvatar);
    }

    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // With both permissions held, the picker opens limited to one photo and saves camera shots
        // under shopUserPic in external storage. Otherwise permission is requested with the shown
        // rationale, and no picker opens on this tap.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(mContext).maxChooseCount(1)
                    .cameraFileDir(new File(Environment.getExternalStorageDirectory(), "shopUserPic")).build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照",
                    PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code is handled. get(0) takes the single photo
        // allowed by maxChooseCount(1).
        if (requestCode == RC_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            uploadAvatar(BGAPhotoPickerActivity.getSelectedPhotos(data).get(0));
        }
    }

    /**
     * Uploads the photo, then sets its address as the avatar on the server and in the saved user.
     */
    private void uploadAvatar(String path) {
        // The upload's showLoading opens the dialog, but its hideLoading is empty. On success the
        // dialog stays open through resetHeadPicture, whose hideLoading closes it. On failure,
        // onFail below closes it.
        presenter.uploadImg(new IViewBase<BaseResponse<UploadImgBean>>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<UploadImgBean> response) {
                // The path returned for the upload is passed on as the new avatar address.
                resetHeadPicture(response.getData().getPath());
            }
        }, UpLoadUtils.getUpImgParts(path));
    }

    private void resetHeadPicture(String url) {
        presenter.resetHeadPicture(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {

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
                // The stored copy is updated, not just the view. Otherwise the next onResume,
                // which reloads from AppCofigUtils, would bring back the old picture.
                UserInfoModel userInfo = AppCofigUtils.getUserInfo();
                userInfo.setPicture(response.getData());
                AppCofigUtils.setUserInfo(userInfo);
                showAvatar(response.getData());
                showToast(response.getMsg());
            }
        }, url);
    }

    /**
     * Opens the order list at a tab: 0 全部, 1 待付款, 2 待发货, 3 待收货, 4 待评价.
     */
    private void showOrders(int position) {
        Bundle bundle = new Bundle();
        // ShopOrderListActivity reads the tab index under the key "position"; the callers below
        // pass 0 to 4.
        bundle.putInt("position", position);
        startActivity(ShopOrderListActivity.class, bundle);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // ct_order opens the order list at tab 0, and the four status views open it at tabs 1
            // to 4. The remaining rows open their screens with no extras, and any other id does
            // nothing.
            switch (view.getId()) {
                case R.id.iv_avatar:
                    choicePhotoWrapper();
                    break;
                case R.id.ct_order:
                    showOrders(0);
                    break;
                case R.id.tv_waitPay:
                    showOrders(1);
                    break;
                case R.id.tv_waitSend:
                    showOrders(2);
                    break;
                case R.id.tv_waitGet:
                    showOrders(3);
                    break;
                case R.id.tv_waitDiscuss:
                    showOrders(4);
                    break;
                case R.id.ct_return:
                    startActivity(ShopOrder_ReturnActivity.class, null);
                    break;
                case R.id.ct_coupon:
                    startActivity(CouponMyListActivity.class, null);
                    break;
                case R.id.ct_msg:
                    startActivity(ChatMsgListActivity.class, null);
                    break;
                case R.id.ct_passWord:
                    startActivity(PassWordManagerActivity.class, null);
                    break;
                case R.id.ct_setting:
                    startActivity(SettingActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    };
}
