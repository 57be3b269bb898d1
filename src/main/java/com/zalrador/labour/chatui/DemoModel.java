package com.zalrador.labour.chatui;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat state kept by DemoHelper: whether the contacts are synced (kept in preferences) and the
 * contacts themselves (kept in memory, by user name).
 */
public class DemoModel {

    private static final String PREF_NAME = "chat_model";
    private static final String KEY_CONTACT_SYNCED = "contact_synced";

    private final SharedPreferences preferences;
    /**
     * Kept in memory only, so the contacts are empty again after a restart while the synced flag
     * in preferences survives it.
     */
    private final Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();

    public DemoModel(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setContactSynced(boolean synced) {
        // apply writes to disk in the background; a read in this process sees the new value at
        // once.
        preferences.edit().putBoolean(KEY_CONTACT_SYNCED, synced).apply();
    }

    public boolean isContactSynced() {
        // false until setContactSynced has been called.
        return preferences.getBoolean(KEY_CONTACT_SYNCED, false);
    }

    public Map<String, EaseUser> getContactList() {
        return contactList;
    }
}
