/*
 * Sets up the chat UI library once and serves it user profiles. init builds SDK options and
 * registers a profile provider, an incoming-call receiver and a connection listener. Profiles come
 * from local settings for the logged-in user, otherwise from an in-memory contact map, and failing
 * that from a server request whose result is cached and announced over EventBus so chat screens
 * refresh. init must run before the methods that touch demoModel.
 */
package bravolio.online.shopUser.im_huanxin;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.activity.ChatActivity;
import bravolio.online.shopUser.ui.activity.ChatMsgListActivity;
import bravolio.online.shopUser.utils.AppCofigUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.greenrobot.eventbus.EventBus;

public class HuanxinHelper {

    private static HuanxinHelper instance = null;

    private DemoModel demoModel = null;

    EaseUI easeUI;
    /**
     * contact list in cache
     */
    private Map<String, EaseUser> contactList;

    private String username;

    Context appContext;

    public synchronized static HuanxinHelper getInstance() {
        if (instance == null) {
            instance = new HuanxinHelper();
        }
        return instance;
    }

    /**
     * init helper
     *
     * @param context application context
     */
    public void init(Context context) {

        appContext = context;
        // Created here, so setCurrentUserName and the lazy loads in getContactList and
        // getCurrentUsernName need init to have run first.
        demoModel = new DemoModel(context);

        // 创建EMOptions对象
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 自动将图片缩略图的附件信息上传至Servers端
        options.setAutoTransferMessageAttachments(true);
        // 自动下载图片缩略图的附件信息
        options.setAutoDownloadThumbnail(true);

        //initialize EaseUI
        easeUI = EaseUI.getInstance();
        if (easeUI.init(context, options)) {
            // debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(true);
        }

        //设置头像，和用户昵称
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });

        //注册环信视频通话的广播监听
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // Incoming calls arrive by broadcast at VideoCallReceiver under the action the call
        // manager reports.
        context.registerReceiver(new VideoCallReceiver(), callFilter);

        //注册一个监听连接状态的listener
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int error) {
            }
        });
    }

    /*用于环信设置用户信息*/

    private EaseUser getUserInfo(String username) {
        // Returns at once and never null: a cache miss gives a bare EaseUser with only the
        // username, and the server reply arrives later through the map and events.
        EaseUser easeUser = null;

        //当前登录用户使用本地保存的信息
        if (username.equals(AppCofigUtils.getUserInfo().getUsername())) {
            // The logged-in user's profile is built fresh on each call from locally saved user
            // info and is never put in the map.
            easeUser = new EaseUser(username);
            easeUser.setNickname(AppCofigUtils.getUserInfo().getNickname());
            easeUser.setAvatar(AppCofigUtils.getUserInfo().getPicture());
        } else {
            easeUser = new EaseUser(username);
            // An empty name skips both the map and the network.
            if (TextUtils.isEmpty(username))
                return easeUser;
            UserPresenter presenter = new UserPresenter(appContext);
            Map<String, EaseUser> contactList = getContactList();
            // A cached entry is returned as stored, including entries added by saveContact from
            // earlier lookups.
            if (contactList != null && contactList.containsKey(username)) {
                easeUser = contactList.get(username);
            } else {
                // Every miss fires a new request, so repeated calls for the same user before the
                // reply lands each send one.
                presenter.getUserInfoByUserName(new IViewBase<BaseResponse<UserInfoModel>>() {
                    @Override
                    public void showLoading() {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void onFail(String code, String msg) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfoModel> response) {
                        UserInfoModel userINfo = response.getData();
                        if (userINfo != null) {
                            // The cached entry is keyed by the username in the reply, not the
                            // requested one.
                            EaseUser easeUser = new EaseUser(userINfo.getUsername());
                            easeUser.setAvatar(userINfo.getPicture());
                            easeUser.setNickname(userINfo.getNickname());
                            //将获取的数据再次缓存到map集合中
                            HuanxinHelper.getInstance().saveContact(easeUser);
                            // The sticky post keeps the event for the message list even if it
                            // subscribes later; the chat screen gets a normal post only while
                            // registered.
                            ContentValues values = new ContentValues();
                            values.put("type", EventMsgManger.TYPE_UPLATE_USERINFO);
                            EventBus.getDefault().postSticky(new EventBean(ChatMsgListActivity.class, values));
                            EventBus.getDefault().post(new EventBean(ChatActivity.class, values));
                        }
                    }
                }, username);

            }
        }
        return easeUser;
    }

    /**
     * check if in calling
     */
    private boolean isDuringMediaCommunication() {
        //获得当前栈顶activity名字
        String topClassName = easeUI.getTopActivity().getClass().getSimpleName();
        // True only while an activity is in the foreground and the top one's simple class name is
        // LiveActivity or ConferenceActivity.
        return easeUI.hasForegroundActivies() && ("LiveActivity".equals(topClassName) || "ConferenceActivity".equals(topClassName));
    }

    public void setContactList(Map<String, EaseUser> aContactList) {
        // Null clears the existing map in place rather than dropping it; otherwise the caller's
        // map is kept by reference.
        if (aContactList == null) {
            if (contactList != null) {
                contactList.clear();
            }
            return;
        }
        contactList = aContactList;
    }

    public void saveContact(EaseUser user) {
        if (contactList == null) {
            contactList = new HashMap<>();
        }
        // Keyed by username, so a later save for the same user replaces the earlier one.
        contactList.put(user.getUsername(), user);
    }

    /**
     * get contact list
     */
    public Map<String, EaseUser> getContactList() {
        // Loaded from demoModel only once logged in and only if nothing is cached yet.
        if (isLoggedIn() && contactList == null) {
            contactList = demoModel.getContactList();
        }

        // return a empty non-null object to avoid app crash
        if (contactList == null) {
            // A new empty table each time, not stored, so entries put into it are lost.
            return new Hashtable<>();
        }

        return contactList;
    }

    /**
     * 判断 是否已经登录 环信聊天
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /*设置username*/
    public void setCurrentUserName(String username) {
        this.username = username;
        // Written to demoModel as well, which getCurrentUsernName reads when the field is null.
        demoModel.setCurrentUserName(username);
    }

    /**
     * 获取当前环信登录用户名
     */
    public String getCurrentUsernName() {
        // Reads demoModel only while the field is null; a null from demoModel leaves it null, so
        // the next call reads again.
        if (username == null) {
            username = demoModel.getCurrentUsernName();
        }
        return username;
    }

}
