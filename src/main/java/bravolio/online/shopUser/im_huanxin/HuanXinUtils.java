/*
 * Wraps chat SDK calls for sending text, logging in and creating accounts, and reports results by
 * toast or log. One shared instance is created lazily by get with the first context passed in, and
 * later contexts are ignored. That first context is used by every callback, and register casts it
 * to Activity to post back onto the UI thread.
 */
package bravolio.online.shopUser.im_huanxin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import hos.ckjr.com.customview.utils.CommonUtil;

public class HuanXinUtils {
    /**
     * Set once by get; null until the first call.
     */
    private static HuanXinUtils INSTANCE = null;

    /**
     * Context stored at construction and used by every toast callback.
     */
    Context context;

    public HuanXinUtils(Context context) {
        this.context = context;
    }

    public static HuanXinUtils get(Context context) {
        if (INSTANCE == null) {
            synchronized (HuanXinUtils.class) {
                if (INSTANCE == null)
                    INSTANCE = new HuanXinUtils(context);
            }
        }
        return INSTANCE;
    }

    /**
     * 群聊或者单聊中消息的发送
     */
    public void sendTextMsg(String content, String toChatUsername) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The callback is set before sending, so a quick outcome is not missed. Both outcomes
        // toast through the stored context, which must still be usable when the callback fires.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                CommonUtil.toast(context, "消息发送成功");

            }

            @Override
            public void onError(int code, String error) {
                CommonUtil.toast(context, "消息发送失败");

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    /**
     * 进入环信服务器
     */

    public void loginHxCount(String username, String pwd) {

        // Login completes asynchronously; groups and conversations are loaded only after success,
        // because they belong to the logged-in account.
        EMClient.getInstance().login(username, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                // Code 204 gets an extra log line; every failure, including 204, still logs the
                // general failure message.
                if (code == 204) {
                    Log.d("main", "环信用户未注册！");

                }
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * 注册环信用户
     */
    public void register(final String username, final String pwd) {
        // createAccount blocks, so it runs on a new thread; results hop back through
        // runOnUiThread, which needs context to be an Activity or the cast throws.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMClient.getInstance().createAccount(username, pwd);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d("HuanxinRegister", "注册成功");
                        }
                    });
                } catch (final HyphenateException e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            // 注册失败
                            int errorCode = e.getErrorCode();
                            // Only the numeric error code is shown, turned into text by
                            // concatenation.
                            CommonUtil.toast(context, errorCode + "");
                        }
                    });
                }
            }
        }).start();
    }

}
