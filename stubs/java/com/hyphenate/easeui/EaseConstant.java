// Stand-in for EaseUI 3's com.hyphenate.easeui.EaseConstant (not on Maven Central; EaseUI was a
// source module). The app's global.Constant extends it; these are the intent extras and chat
// types of a chat screen.
package com.hyphenate.easeui;

public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
}
