/*
 * Opens an app screen named in a JSON object sent from a web page. If the class is listed as
 * needing login and the user is not logged in, the login screen is used instead. fillIntentParams
 * then loads the class by name and copies every field into extras with a type guessed from its
 * text, and the calling Activity starts the screen for a result.
 */
package bravolio.online.shopUser.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.utils.AppCofigUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsMethosManager {

    private static JsMethosManager mInstance;
    //需要增加登录状态的类
    static HashMap<String, Integer> needLoginMap = new HashMap<>();

    static {
        //登录判定
        needLoginMap.put("com.ckjr.hos.view.activity.InviteActivity", 0);
    }

    public static JsMethosManager getInstance() {
        if (mInstance == null) {
            synchronized (JsMethosManager.class) {
                if (mInstance == null) {
                    mInstance = new JsMethosManager();

                }
            }
        }
        return mInstance;
    }

    public static final String CLASS_PATH = "clsPath";


    public void openActivity(Context context, JSONObject obj) {

        try {
            startActivityForResult(context, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startActivityForResult(Context context, JSONObject jo) throws JSONException {
        String clsPath = jo.optString(CLASS_PATH);
        // Only the keys of needLoginMap are checked. The redirect rewrites clsPath in the caller's
        // JSON, so the login screen still receives the other fields as extras.
        if (needLoginMap.containsKey(clsPath) && !AppCofigUtils.isLogin(context)) {
            //需要登录且未登录
            jo.put(CLASS_PATH, "com.ckjr.hos.view.activity.LoginActivity");
        }
        try {
            // context must be an Activity, otherwise the cast fails. That failure, and any
            // exception from building or starting the intent, is only shown as a toast of its
            // text.
            Intent intent = fillIntentParams(context, jo);
            ((Activity) context).startActivityForResult(intent, 0);
        } catch (Exception e) {
            CommonUtil.toast(context, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 让传入参数在同一个Activity中跳转到另一Activity，带参数
     *
     * @param jo 传入需要跳转的Activitiy，参数按值转为boolean、int或String
     * @return 找不到目标类时返回null
     */
    public Intent fillIntentParams(Context context, JSONObject jo) {
        // Stays null when the class name cannot be loaded.
        Intent intent = null;
        try {
            //TODO 安全性问题
            Class<?> forName = Class.forName(jo.optString(CLASS_PATH));
            intent = new Intent(context, forName);
            Bundle bundle = new Bundle();
            Iterator<?> it = jo.keys();
            while (it.hasNext()) {
                String key = it.next().toString();
                // Every value, clsPath included, is read as text and typed by its content.
                // {"id":12,"vip":"true","n":1.5} yields int id=12, boolean vip=true and string
                // n="1.5". A number too big for int, such as 3000000000, fails parsing and is
                // stored as a string.
                String value = jo.optString(key);
                if ("true".equals(value) || "false".equals(value)) {
                    bundle.putBoolean(key, Boolean.valueOf(value));
                } else {
                    try {
                        int ivalue = Integer.parseInt(value);
                        bundle.putInt(key, ivalue);
                    } catch (NumberFormatException e) {
                        bundle.putString(key, value);
                    }
                }
            }
            intent.putExtras(bundle);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * 判断APP是否正在启动（已打开启动页或尚无Activity）
     */
    private boolean isAppStarting() {
        boolean splashshowed = false;
        for (Iterator<String> it = AppConfig.activityList.iterator(); it.hasNext(); ) {
            if ((it.next()).contains("SplashActivity")) {
                splashshowed = true;
                break;
            }
        }
        if (splashshowed || AppConfig.activityList.size() == 0)
            return true;
        return false;
    }


}
