/*
 * Keeps the signed-in state in SharedPreferenceUtil: a non-empty "accessToken" value counts as
 * logged in, and the user profile is stored as Gson JSON under "userInfo". setUserInfo and
 * getUserInfo round-trip that JSON. cleanLoginInfo logs out the EMClient chat client and wipes
 * every stored preference, after which both isLogin checks report false.
 */
package bravolio.online.shopUser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;

import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.ui.activity.LoginActivity;

/**
 * app缓存配置信息
 */

public class AppCofigUtils {

    /**
     * 清除相关本地缓存信息
     */

    public static void cleanLoginInfo(){
        EMClient.getInstance().logout(true);// 退出登录，清理本地属性等
        // Clears the whole preference store, not only the token and profile keys.
        SharedPreferenceUtil.clearSharedPreference();

    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SharedPreferenceUtil.getStringValue("accessToken", ""));
    }


    public static boolean isLogin(Context context) {
        boolean flag = TextUtils.isEmpty(SharedPreferenceUtil.getStringValue("accessToken", ""));
        // With no token, this opens LoginActivity for a result with request code 0, passing
        // fromType TYPE_FINISH; the context is cast to Activity to do so.
        if (flag){//未登录
            Intent intent = new Intent(context,LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromType",LoginActivity.TYPE_FINISH);
            intent.putExtras(bundle);
            ((Activity)context).startActivityForResult(intent,0);
        }
        return !flag;
    }


    public static UserInfoModel getUserInfo() {
        String json = SharedPreferenceUtil.getStringValue("userInfo", "");
        UserInfoModel userInfo;
        // With nothing stored, an empty model is returned rather than null.
        if(TextUtils.isEmpty(json)){
            userInfo = new UserInfoModel();
        }else{
            Gson gson = new Gson();
            userInfo = gson.fromJson(json, UserInfoModel.class);
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfoModel userInfo){
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        SharedPreferenceUtil.putStringValue("userInfo", json);
    }

}
