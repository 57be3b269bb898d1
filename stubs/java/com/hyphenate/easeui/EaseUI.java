// Stand-in for EaseUI 3's com.hyphenate.easeui.EaseUI (not on Maven Central; EaseUI was a source
// module). A plain holder: the application context and the provider that names chat users
// (nickname and avatar) for chat screens.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {

    private static EaseUI instance;

    private Context appContext;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * This only keeps the context, while the real EaseUI init also starts the chat client.
     */
    public synchronized boolean init(Context context) {
        appContext = context.getApplicationContext();
        return true;
    }

    public Context getContext() {
        return appContext;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public interface EaseUserProfileProvider {

        EaseUser getUser(String username);
    }
}
