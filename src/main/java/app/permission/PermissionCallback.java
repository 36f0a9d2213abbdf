package app.permission;

/**
 * Told whether every permission of a request was granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
