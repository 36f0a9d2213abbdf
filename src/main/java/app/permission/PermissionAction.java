package app.permission;

/**
 * The work that needed the permissions; run once they are granted.
 */
public interface PermissionAction {
    void onGranted();
}
