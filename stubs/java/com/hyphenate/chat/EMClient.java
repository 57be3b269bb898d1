// Stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMClient (not on Maven Central; the
// real one talks to Hyphenate's servers through native code). Written from the app's calls:
// getInstance(), login(String, String, EMCallBack), logout(boolean, EMCallBack), groupManager(),
// chatManager(). The chat server can't be reached here, so login and logout answer onError with
// SERVER_NOT_REACHABLE, on the main thread, unless a test has called setTestServerReachable(true).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    public static final int SERVER_NOT_REACHABLE = 300;

    private static EMClient instance;
    private static boolean testServerReachable;

    private EMGroupManager groupManager = new EMGroupManager();
    private EMChatManager chatManager = new EMChatManager();
    private Handler handler = new Handler(Looper.getMainLooper());
    private String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * For tests only: true makes login and logout succeed as if the chat server answered.
     */
    public static void setTestServerReachable(boolean reachable) {
        testServerReachable = reachable;
    }

    /**
     * The password is ignored here, while the real client has the server check it.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (testServerReachable) {
                    currentUser = username;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(SERVER_NOT_REACHABLE, "Server is not reachable");
                }
            }
        });
    }

    /**
     * unbindToken is ignored here, while the real client unbinds the device's push token when it
     * is true.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (testServerReachable) {
                    currentUser = null;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onError(SERVER_NOT_REACHABLE, "Server is not reachable");
                }
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
