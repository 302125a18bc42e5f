// Stand-in for the Hyphenate chat SDK: calls need a device and a media service, so only the incoming-call broadcast action is kept.
package com.hyphenate.chat;

public class EMCallManager {
    EMCallManager() {
    }

    /**
     * Action of the broadcast for an incoming call; extras "from" (caller) and "type" ("video" or "voice").
     */
    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.chat.action.INCOMING_CALL";
    }
}
