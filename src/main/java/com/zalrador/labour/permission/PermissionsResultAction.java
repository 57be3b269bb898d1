package com.zalrador.labour.permission;

/**
 * Answer to a permission request made through PermissionsManager: onGranted once every permission
 * asked for is granted, or onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    /**
     * Called at most once per request, naming only the first refused permission.
     */
    public abstract void onDenied(String permission);
}
