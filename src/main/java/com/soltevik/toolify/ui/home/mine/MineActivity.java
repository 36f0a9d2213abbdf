/*
 * Inflates activity_mine once the base class has set up, and routes taps on tv_back to an
 * ActionClickListener built with this activity.
 */
package com.soltevik.toolify.ui.home.mine;

import android.os.Bundle;

import com.knkelly.toolify.R;

import app.ui.common.ActionClickListener;
import app.ui.common.BaseActivity;

/**
 * The signed-in user's page, with a back button.
 */
public class MineActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        findViewById(R.id.tv_back).setOnClickListener(new ActionClickListener(this));
    }
}
