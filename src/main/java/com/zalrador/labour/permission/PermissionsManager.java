package com.zalrador.labour.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks at run time for the permissions the manifest declares. The activity passes the system's
 * answer back through notifyPermissionsChange from its onRequestPermissionsResult.
 */
public class PermissionsManager {

    /**
     * One code serves every request; notifyPermissionsChange matches answers by permission name,
     * not by code.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    /**
     * Requests still waiting for the system's answer, with the permissions each still needs.
     */
    private final List<PendingAction> pendingActions = new ArrayList<>();

    private PermissionsManager() {
    }

    /**
     * synchronized so that every caller shares one manager and one pending list.
     */
    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Answers onGranted at once when every declared permission is already held (always so before
     * Android 6.0); otherwise asks the user for the missing ones and answers when the result comes
     * back.
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        // Before Android 6.0 permissions are granted at install, so nothing is checked and missing
        // stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : getManifestPermissions(activity)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // A manifest that declares no permissions also lands here and answers onGranted.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // Recorded before asking, so the answer always finds its request.
        pendingActions.add(new PendingAction(action, missing));
        // The activity must pass this result back through notifyPermissionsChange, or action is
        // never called.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * Hands the system's answer to the waiting requests: a refused permission ends its request with
     * onDenied, and a request whose permissions are all granted ends with onGranted.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        List<PendingAction> done = new ArrayList<>();
        for (PendingAction pending : pendingActions) {
            // Bounded by both arrays, so a short results array does not throw; an empty answer, as
            // when the dialog is interrupted, leaves every request waiting.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                // Permissions this request did not ask for are ignored.
                if (!pending.waiting.contains(permissions[i])) {
                    continue;
                }
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    pending.waiting.remove(permissions[i]);
                } else {
                    if (pending.action != null) {
                        pending.action.onDenied(permissions[i]);
                    }
                    // The first refusal ends the request. For example, asking for camera and
                    // location with camera refused gives onDenied(camera) once and no onGranted.
                    done.add(pending);
                    break;
                }
            }
            // A request answered only in part stays waiting for a later answer.
            if (!done.contains(pending) && pending.waiting.isEmpty()) {
                if (pending.action != null) {
                    pending.action.onGranted();
                }
                done.add(pending);
            }
        }
        // Removed after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException.
        pendingActions.removeAll(done);
    }

    private static String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // requestedPermissions is null when the manifest declares none, hence the empty
                // array below.
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    private static class PendingAction {
        final PermissionsResultAction action;
        final Set<String> waiting;

        PendingAction(PermissionsResultAction action, List<String> permissions) {
            this.action = action;
            // A copy, so removing granted permissions never changes the caller's list.
            this.waiting = new HashSet<>(permissions);
        }
    }
}
