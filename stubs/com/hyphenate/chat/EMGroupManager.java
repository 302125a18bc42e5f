// Stand-in for the Hyphenate chat SDK: groups; the in-memory service has none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
