/*
 * Requests the runtime permissions passed in its arguments under the key "permissions" as soon as
 * it is created, then reports one combined yes/no result to permissionCallback. The callback field
 * must be set before the system delivers the result, or the result is dropped. setRetainInstance
 * keeps this instance, and so the callback, across configuration changes.
 */
package com.soltevik.toolify.util.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.permission.PermissionCallback;

public class PermissionFragment extends Fragment {

    public PermissionCallback permissionCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Missing arguments, a missing key or an empty array mean no request is made, so the
        // callback is never invoked.
        String[] permissions = getArguments() != null ? getArguments().getStringArray("permissions") : null;
        if (permissions != null && permissions.length != 0) {
            // Request code 42 must match the check at the top of onRequestPermissionsResult.
            requestPermissions(permissions, 42);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 42) {
            return;
        }
        // An empty grantResults array (the request was cancelled) leaves granted false.
        boolean granted = grantResults.length > 0;
        int i = 0;
        // Stops at the first non-granted entry; for example, results [GRANTED, DENIED] break at
        // index 1 with granted false.
        while (true) {
            if (i >= grantResults.length) {
                break;
            }
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
            i++;
        }
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(granted);
        }
    }
}
