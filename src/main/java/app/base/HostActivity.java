package app.base;

import android.os.Bundle;

import com.soltevik.toolify.util.permission.PermissionFragment;

import app.home.listener.PurchaseActionListener;
import app.permission.PermissionAction;
import app.ui.common.BaseActivity;

/**
 * A screen that asks for runtime permissions: a headless PermissionFragment requests them, and
 * the action runs once they are granted (a denial shows PermissionDialog).
 */
public class HostActivity extends BaseActivity {

    public void requestPermissions(String[] permissions, PermissionAction action) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray("permissions", permissions);
        fragment.setArguments(arguments);
        fragment.permissionCallback = new PurchaseActionListener(this, action);
        getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
    }
}
