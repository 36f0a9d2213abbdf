package subscription;

import app.ui.common.BaseActivity;

/**
 * The pay screen whose purchase is checked again once the user confirms (ui.callback.ActionDispatcher
 * kind 1).
 */
public class StatusObserver {
    public final BaseActivity activity;

    public StatusObserver(BaseActivity activity) {
        this.activity = activity;
    }
}
