// Stand-in for the Hyphenate chat SDK: client options; the in-memory service has no contact invitations or attachments, so they change nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setAutoTransferMessageAttachments(boolean value) {
    }

    public void setAutoDownloadThumbnail(boolean value) {
    }
}
