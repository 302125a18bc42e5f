/*
 * Lists IM conversations and opens a chat when one is tapped, passing the conversation id as the
 * "userId" extra. While the activity exists it listens for incoming messages. A sender already in
 * the local contact map just refreshes the list. An unknown sender triggers a profile lookup, and
 * the profile is saved as a contact before the refresh. An event-bus message of the
 * user-info-update type also refreshes the list. The listener is registered in initData and
 * removed in onDestroy.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.im_huanxin.HuanxinHelper;
import bravolio.online.shopUser.presenter.UserPresenter;

import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class ChatMsgListActivity extends BaseActivity {

    EaseConversationListFragment conversationListFragment;  //聊天列表
    /**
     * Kept in a field so onDestroy removes the same instance that was registered.
     */
    EMMessageListener msgListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frg_base;
    }

    @Override
    public void initView() {
        conversationListFragment = new EaseConversationListFragment();
        addFragment(conversationListFragment);
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                startActivity(new Intent(ChatMsgListActivity.this, ChatActivity.class).putExtra("userId", conversation.conversationId()));
            }
        });
    }

    @Override
    public void initData() {
        receiveNewMsg();    //接收新消息
    }

    /**
     * 收到新消息
     */
    private void receiveNewMsg() {
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //收到消息
                for (EMMessage message : messages) {
                    // The sender's account name is both the key into the contact map and the name
                    // sent in the profile lookup.
                    String toChatUserName = message.getFrom();
                    Map<String, EaseUser> contactList = HuanxinHelper.getInstance().getContactList();
                    // For unknown senders the refresh happens in the lookup's success callback;
                    // for known senders it happens at once, once per message in the batch.
                    if (!contactList.containsKey(toChatUserName)) {
                        getUserInfo(toChatUserName);
                        continue;
                    } else {
                        conversationListFragment.refresh();
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
                //收到已读回执
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
                //收到已送达回执
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
                //消息被撤回
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //消息状态变动
            }
        };
        // Registered in initData, after initView has created the conversation fragment that the
        // callbacks refresh.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the chat manager no longer calls into this activity.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }

    @Override
    public void onGetEventBusData(EventBean eventBean) {
        ContentValues values = eventBean.getValues();
        if (values != null) {
            // Expects the values to hold an integer "type" entry.
            int type = values.getAsInteger("type");
            if (type == EventMsgManger.TYPE_UPLATE_USERINFO) {
                conversationListFragment.refresh();
            }
        }
    }


    /**
     * 根据IM账号获取用户信息
     *
     * @param toChatUsername
     */
    public void getUserInfo(String toChatUsername) {
        // A new presenter is created for each lookup, with the IM account name as the query.
        new UserPresenter(mContext).getUserInfoByUserName(new IViewBase<BaseResponse<UserInfoModel>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                ToastFactory.toastShort(mContext, msg);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfoModel> response) {
                UserInfoModel userInfoModel = response.getData();
                // Built from the account name that was looked up, not from the response, so the
                // saved contact matches the key checked in onMessageReceived.
                EaseUser easeUser = new EaseUser(toChatUsername);
                easeUser.setAvatar(userInfoModel.getPicture());
                easeUser.setNickname(userInfoModel.getNickname());
                HuanxinHelper.getInstance().saveContact(easeUser);
                conversationListFragment.refresh();
            }
        }, toChatUsername);
    }
}
