package com.zalrador.labour.chatui;

import android.content.Context;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat helper over the Hyphenate/EaseUI SDK. MyApplication calls init once; the screens that open
 * a chat put the other user into the contact list first, so that ChatActivity can show the name
 * and avatar.
 */
public class DemoHelper {

    /**
     * Told when the contact list has been synced.
     */
    public interface DataSyncListener {
        void onSyncComplete(boolean success);
    }

    private static DemoHelper instance = null;

    private DemoModel demoModel = null;
    private final List<DataSyncListener> syncContactsListeners = new ArrayList<DataSyncListener>();

    private DemoHelper() {
    }

    /**
     * synchronized so that two threads calling at once still share a single helper.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is handed on, so the model never holds an activity.
        demoModel = new DemoModel(context.getApplicationContext());
        EaseUI.getInstance().init(context);
        // Chat screens name and picture a user from the contact list.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Gives null for a user who was not put into the contact list first.
                return getContactList().get(username);
            }
        });
    }

    public DemoModel getModel() {
        return demoModel;
    }

    /**
     * Adds the users to the contact list, replacing any with the same user name.
     */
    public void updateContactList(List<EaseUser> contactInfoList) {
        // This is the model's live map, not a copy, so each put changes the contact list directly;
        // before init, demoModel is null and this throws.
        Map<String, EaseUser> contacts = demoModel.getContactList();
        for (EaseUser u : contactInfoList) {
            contacts.put(u.getUsername(), u);
        }
    }

    public Map<String, EaseUser> getContactList() {
        return demoModel.getContactList();
    }

    public void addSyncContactListener(DataSyncListener listener) {
        // A listener added twice is kept once and told once.
        if (!syncContactsListeners.contains(listener)) {
            syncContactsListeners.add(listener);
        }
    }

    public void removeSyncContactListener(DataSyncListener listener) {
        syncContactsListeners.remove(listener);
    }

    public void notifyContactsSyncListener(boolean success) {
        // A copy is iterated so a listener may remove itself in onSyncComplete without a
        // ConcurrentModificationException.
        for (DataSyncListener listener : new ArrayList<DataSyncListener>(syncContactsListeners)) {
            listener.onSyncComplete(success);
        }
    }
}
