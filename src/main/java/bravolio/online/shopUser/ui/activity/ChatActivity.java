/*
 * Shows one chat conversation as plain text lines and sends typed text to the same peer. initView
 * reads the peer's user name and sets up the list. initData wires the send button, registers the
 * message listener and fills the list, and onDestroy removes the listener. Each time the list
 * changes it is rebuilt from the whole stored conversation: after a send, when a message from the
 * peer arrives, and when this screen gets an event.
 */
package bravolio.online.shopUser.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.im_huanxin.HuanXinUtils;

import java.util.List;

/**
 * Chat with one peer, whose chat user name comes in the extra "userId": the conversation's
 * messages and a text box to send a new one.
 */
public class ChatActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.lv_msg)
    ListView lvMsg;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * The extra must be present, since the comparisons below call equals on this value.
     */
    private String toChatUsername;
    /**
     * For an unknown peer the profile provider starts a network request and the account name
     * stands in until it answers.
     */
    private String peerName;
    private ArrayAdapter<String> msgAdapter;

    /**
     * Messages may arrive off the UI thread, so the list is touched only through runOnUiThread. A
     * single refresh reloads the whole conversation, so the loop stops at the first message from
     * this peer; batches from other users cause no refresh.
     */
    private EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (toChatUsername.equals(message.getFrom())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshMessages();
                        }
                    });
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        toChatUsername = getIntent().getStringExtra("userId");
        showPeerName();
        msgAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        lvMsg.setAdapter(msgAdapter);
    }

    /**
     * Falls back to the account name when no provider is set, the user is unknown or the nickname
     * is empty. For example, peer "u1" with nickname "Ann" shows as Ann, and with no nickname as
     * u1.
     */
    private void showPeerName() {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(toChatUsername);
        peerName = user == null || TextUtils.isEmpty(user.getNickname()) ? toChatUsername : user.getNickname();
        title.setTitleName(peerName);
    }

    /**
     * The profile lookup has answered (type 6): the peer's nickname is now known.
     */
    @Override
    public void onGetEventBusData(EventBean eventBean) {
        // Runs for any event, whatever its type; rebuilding the list shows the new name on older
        // lines too.
        showPeerName();
        refreshMessages();
    }

    @Override
    public void initData() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so leading and trailing spaces are not sent and a message
                // of only whitespace is refused.
                String content = etMsg.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入消息");
                    return;
                }
                HuanXinUtils.get(getApplicationContext()).sendTextMsg(content, toChatUsername);
                etMsg.setText("");
                refreshMessages();
            }
        });
        // Callbacks rebuild the list through msgAdapter, so the adapter must exist, as initView
        // sets it up, before messages can arrive.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        refreshMessages();
    }

    /**
     * Clears and re-adds every message, so the cost grows with the conversation. Lines from the
     * peer get peerName as it is now, and all others get "我". With no conversation yet, the list
     * stays empty.
     */
    private void refreshMessages() {
        msgAdapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                String name = toChatUsername.equals(message.getFrom()) ? peerName : "我";
                msgAdapter.add(name + "：" + message.getBody().getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed here so that no later message refreshes a screen that is gone.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }
}
