package com.soltevik.toolify.ui.home.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.knkelly.toolify.R;
import com.soltevik.toolify.entity.response.VIPInfo;

import app.ui.common.ActionClickListener;
import app.ui.common.BaseActivity;
import user.UserManager;

/**
 * The signed-in user's page: account id and VIP state, with a back button.
 */
public class MineActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mine);
        findViewById(R.id.tv_back).setOnClickListener(new ActionClickListener(this));
        ((TextView) findViewById(R.id.tv_user_id)).setText(getString(R.string.mine_user_id, UserManager.getInstance().getUserId()));
        VIPInfo vipInfo = UserManager.getInstance().getVipInfo();
        ((TextView) findViewById(R.id.tv_vip_state)).setText(vipInfo != null && vipInfo.isViping() ? R.string.mine_vip : R.string.mine_not_vip);
    }
}
