// Stand-in for the Hyphenate chat SDK: an in-memory chat service keeping every account's conversations in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** account → (peer → conversation) */
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Files the message in the sender's and the recipient's conversation, tells the message listeners when it
     * reaches the logged-in user, and then reports the result through the message's status callback.
     */
    public void sendMessage(final EMMessage message) {
        final String from = message.getFrom();
        final String to = message.getTo();
        final boolean sent = client.isLoggedInBefore() && from != null && to != null && !to.isEmpty();
        if (sent) {
            conversation(from, to).add(message);
            if (!to.equals(from)) {
                conversation(to, from).add(message);
            }
            client.log("message " + from + " -> " + to);
        }
        client.post(new Runnable() {
            @Override
            public void run() {
                if (sent && to.equals(client.getCurrentUser())) {
                    List<EMMessage> received = Collections.singletonList(message);
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(received);
                    }
                }
                EMCallBack callback = message.callback;
                if (callback != null) {
                    if (sent) {
                        callback.onSuccess();
                    } else {
                        callback.onError(EMClient.USER_NOT_LOGIN, "message not sent");
                    }
                }
            }
        });
    }

    /**
     * Conversations are held in memory, so they are always loaded.
     */
    public void loadAllConversations() {
    }

    /**
     * The logged-in user's conversations by peer account.
     */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = store.get(client.getCurrentUser());
        return mine == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
    }

    /**
     * The logged-in user's conversation with peer, or null when they have exchanged nothing.
     */
    public EMConversation getConversation(String peer) {
        return getAllConversations().get(peer);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private synchronized EMConversation conversation(String account, String peer) {
        Map<String, EMConversation> conversations = store.get(account);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(account, conversations);
        }
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }
}
