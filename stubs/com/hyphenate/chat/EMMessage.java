// Stand-in for the Hyphenate chat SDK: a text message between two chat accounts.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {
    private String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long msgTime = System.currentTimeMillis();
    EMCallBack callback;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /**
     * A text message from the logged-in user (null when nobody is logged in) to toChatUsername.
     */
    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toChatUsername, new EMTextMessageBody(content));
    }

    /**
     * The status callback may be set after sendMessage: the result is reported later on the main thread.
     */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Sender account; lets the in-memory service carry a message from another account (the peer's side).
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
