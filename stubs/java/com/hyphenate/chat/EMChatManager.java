// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatManager (not on Maven Central).
// Written from the app's call: loadAllConversations(). No conversations are kept here; it does
// nothing.
package com.hyphenate.chat;

public class EMChatManager {

    EMChatManager() {
    }

    public void loadAllConversations() {
    }
}
