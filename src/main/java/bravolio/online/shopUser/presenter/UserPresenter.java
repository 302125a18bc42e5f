/*
 * Runs the account network calls of the app: verification codes, login, registration, user
 * lookups, profile and password changes, image upload, head picture, ID card data and the version
 * check. Each public method builds its request from RetrofitHelper's ApiService and hands it, with
 * a DefaultObserver, to addDisposable from BasePresenter. The observer then passes the outcome to
 * the caller's IViewBase through onSuccess or onFail. Only login does more than pass the result
 * on: it saves the credentials and token to shared preferences, may sign into the HuanXin account,
 * and stores the user model in AppCofigUtils before telling the view. The stored Context goes into
 * every observer.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.beans.IdCardInfo;
import bravolio.online.shopUser.beans.UploadImgBean;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.im_huanxin.HuanXinUtils;
import bravolio.online.shopUser.im_huanxin.HuanxinHelper;
import bravolio.online.shopUser.utils.AppCofigUtils;

import java.util.List;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import okhttp3.MultipartBody;

public class UserPresenter extends BasePresenter {

    /**
     * Context given to each DefaultObserver; it is set once by the constructor and never
     * reassigned afterwards.
     */
    Context context;

    public UserPresenter(Context context){
        this.context=context;
    }

    /**
     * Asks the server for a verification code for phoneNumber; codeType is passed through
     * unchanged and the response goes to view as is.
     */
    public void getVerifyCode(final IViewBase<BaseResponse<String>> view,String phoneNumber,String codeType){
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getVerifyCode(phoneNumber,codeType), new DefaultObserver<BaseResponse<String>>(view,context) {
            @Override
            public void onSuccess(BaseResponse<String> StringBaseResponse) {
                view.onSuccess(StringBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                view.onFail(code,erroMessage);
            }
        });
    }
    /**
     * The parameters are final because the success callback, which runs after the request returns,
     * writes userName and pwd to preferences.
     */
    public void login(final IViewBase<BaseResponse<UserInfoModel>> view, final String userName, final String pwd){
        // The third login argument is the fixed string "2" on every call, whatever the user.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).login(userName,pwd,"2"), new DefaultObserver<BaseResponse<UserInfoModel>>(view,context) {
            @Override
            public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                // Credentials and token are saved before the view is notified, so code reacting to
                // onSuccess can already read userAccount, password and accessToken from
                // preferences.
                SharedPreferenceUtil.putStringValue("userAccount",userName);
                SharedPreferenceUtil.putStringValue("password",pwd);
                SharedPreferenceUtil.putStringValue("accessToken",userInfoModelBaseResponse.getData().getAccess_token());

                // The HuanXin login is tried only when no HuanXin session is active and the
                // response carries a non-empty hxpassword; a user with a blank hxpassword still
                // finishes the app login, just without it.
                if(!HuanxinHelper.getInstance().isLoggedIn()&&
                        !TextUtils.isEmpty(userInfoModelBaseResponse.getData().getHxpassword())){
                    HuanXinUtils.get(context).loginHxCount(userInfoModelBaseResponse.getData().getUsername(),userInfoModelBaseResponse.getData().getHxpassword());
                }

                // Stores the whole user model for the rest of the app before handing the response
                // to the view.
                AppCofigUtils.setUserInfo(userInfoModelBaseResponse.getData());
                view.onSuccess(userInfoModelBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                // On failure nothing is written to preferences; the error code and message go
                // straight to the view.
                view.onFail(code,erroMessage);
            }
        });
    }
    /**
     * 注册接口
     * @param view
     * @param userName
     * @param pwd
     */
    public void register(IViewBase<BaseResponse<UserInfoModel>>view,String userName,String pwd,String verifyCode){
        // Unlike login, a successful registration stores nothing in preferences or AppCofigUtils;
        // the response is only passed to the view.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).register(userName,pwd,verifyCode), new DefaultObserver<BaseResponse<UserInfoModel>>(view,context) {
            @Override
            public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                view.onSuccess(userInfoModelBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                view.onFail(code,erroMessage);
            }
        });
    }

    /**
     * 修改昵称
     * @param iViewBase
     * @param nick
     */
    public void resetNickName(final IViewBase<BaseResponse<UserInfoModel>> iViewBase,String nick){
        // Only the new nickname is sent; the returned user model goes to the view, and the copy
        // held in AppCofigUtils is not updated here.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).restNickName(nick),
                new DefaultObserver<BaseResponse<UserInfoModel>>(iViewBase,context) {
            @Override
            public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                iViewBase.onSuccess(userInfoModelBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                iViewBase.onFail(code,erroMessage);
            }
        });
    }

    /**
     * Looks a user up by phone number and passes the response on unchanged.
     */
    public void getUserInfoByPhone(final IViewBase<BaseResponse<UserInfoModel>> iViewBase,String phone){
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getUserInfoByphone(phone),
                new DefaultObserver<BaseResponse<UserInfoModel>>(iViewBase,context) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                        iViewBase.onSuccess(userInfoModelBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        iViewBase.onFail(code,erroMessage);
                    }
                });
    }

    /**
     * Same pass-through as getUserInfoByPhone, keyed on the user name instead.
     */
    public void getUserInfoByUserName(final IViewBase<BaseResponse<UserInfoModel>> iViewBase,String userName){
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getUserInfoByUserName(userName),
                new DefaultObserver<BaseResponse<UserInfoModel>>(iViewBase,context) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                        iViewBase.onSuccess(userInfoModelBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        iViewBase.onFail(code,erroMessage);
                    }
                });
    }

    /**
     * Fetches the HotAgentInfo for a numeric userId and forwards it to the view.
     */
    public void getAgentInfo(final IViewBase<BaseResponse<HotAgentInfo>> view,int userId){
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getAgentInfo(userId), new DefaultObserver<BaseResponse<HotAgentInfo>>(view,context) {
            @Override
            public void onSuccess(BaseResponse<HotAgentInfo> hotAgentInfoBaseResponse) {
                view.onSuccess(hotAgentInfoBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                view.onFail(code,erroMessage);
            }
        });
    }

    /**
     * Resets the password with phoneNumber and passwordCode instead of the old password; the new
     * password is not written to preferences here, so the password saved at login stays as it was.
     */
    public void resetPasswordByCode(final IViewBase<BaseResponse<UserInfoModel>> iViewBase,
                                    String phoneNumber, String passwordCode, String newPassword){

        addDisposable(RetrofitHelper.getApiService(ApiService.class).restPasswordByCode(phoneNumber,passwordCode,newPassword),
                new DefaultObserver<BaseResponse<UserInfoModel>>(iViewBase,context) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                        iViewBase.onSuccess(userInfoModelBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        iViewBase.onFail(code,erroMessage);
                    }
                });
    }

    /**
     * 重置密码
     * @param iViewBase
     * @param oldPassword
     * @param newPassword
     */
    public void resetPassword(final IViewBase<BaseResponse<UserInfoModel>> iViewBase,
                              String oldPassword,String newPassword){

        // Changes the password given the old one; as with resetPasswordByCode, the password saved
        // in preferences at login is left unchanged.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).restPassword(oldPassword,newPassword),
                new DefaultObserver<BaseResponse<UserInfoModel>>(iViewBase,context) {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoModel> userInfoModelBaseResponse) {
                        iViewBase.onSuccess(userInfoModelBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        iViewBase.onFail(code,erroMessage);
                    }
                });
    }

    /**
     * 设置支付密码
     * @param iViewBase
     * @param password 登录密码
     * @param payPassword
     */
    public void resetPayPassword(final IViewBase<BaseResponse<String>> iViewBase,
                                 String password,String payPassword){
        // Sends the login password together with the new payment password; the reply is a plain
        // string response passed to the view.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).restPayPassword(password,payPassword),
                new DefaultObserver<BaseResponse<String>>(iViewBase,context) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse) {
                        iViewBase.onSuccess(stringBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        iViewBase.onFail(code,erroMessage);
                    }
                });
    }

    /**
     * 上传图片
     * @param iViewBase
     * @param list
     */
    public void uploadImg(final IViewBase<BaseResponse<UploadImgBean>> iViewBase,List<MultipartBody.Part> list){
        // Sends all prepared multipart parts in one request; the list is passed on without any
        // check, so an empty list is sent as it is.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).uploadImg(
                list),new DefaultObserver<BaseResponse<UploadImgBean>>(iViewBase,context) {
            @Override
            public void onSuccess(BaseResponse<UploadImgBean> uploadImgBeanBaseResponse) {
                iViewBase.onSuccess(uploadImgBeanBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                iViewBase.onFail(code,erroMessage);
            }
        });
    }

    /**
     * uploadImg does not call this method, so setting the head picture from a url is a separate
     * request.
     */
    public void resetHeadPicture(final IViewBase<BaseResponse<String>> iViewBase,String url){
        addDisposable(RetrofitHelper.getApiService(ApiService.class).resetHeadPicture(url),new DefaultObserver<BaseResponse<String>>(iViewBase,context) {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                iViewBase.onSuccess(stringBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                iViewBase.onFail(code,erroMessage);
            }
        });
    }

    /**
     * 修改身份证信息
     * @param view
     * @param idCardInfo
     */
    public void updateCardInfo(final IViewBase<BaseResponse<String>>view, IdCardInfo idCardInfo){
        // Sends the whole IdCardInfo object as the request argument and passes the string response
        // on.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).updateCardInfo(idCardInfo),
                new DefaultObserver<BaseResponse<String>>(view,context) {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                view.onSuccess(stringBaseResponse);
            }

            @Override
            public void onFail(String code, String erroMessage) {
                view.onFail(code,erroMessage);
            }
        });
    }

    /**
     * The version check yields a raw JsonObject rather than a BaseResponse wrapper, so the view
     * receives the JSON unparsed.
     */
    public void getNewVersion(final IViewBase<JsonObject> view){
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getNewVersion(),
                new DefaultObserver<JsonObject>(view,context) {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        view.onSuccess(jsonObject);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }
}
