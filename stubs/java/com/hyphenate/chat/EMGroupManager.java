// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager (not on Maven Central).
// Written from the app's call: loadAllGroups(). No groups are kept here; it does nothing.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
