/*
 * Hosts the main screen: a view pager whose pages come from the tabs list, paired with a TabLayout
 * whose custom tab views show each tab's icons and title. onCreate works in order: it passes any
 * Uri from the launching intent to DensityUtils.handleUri, starts update checks, fills tabs,
 * attaches HomePagerAdapter (which reads tabs), then adds one tab view per entry and attaches
 * selection and page-change listeners. onActivityEvent reacts to two event types: 6 returns the
 * pager to page 0, and 7 asks the system to open a file path as an Android package archive.
 */
package com.soltevik.toolify.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.appsflyer.AppsFlyerLib;
import com.soltevik.toolify.base.BaseFragment;
import com.soltevik.toolify.ui.home.home.HomeFragment;
import com.soltevik.toolify.widget.CustomTabView;
import com.soltevik.toolify.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.knkelly.toolify.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cache.DataCache;
import app.cache.CacheKey;

import ui.callback.ActionDispatcher;
import ui.callback.PageChangeListener;
import ui.callback.TabSelectionListener;

import event.ActivityEvent;

import app.task.MultiTaskRunnable;

import app.common.AppUtils;

import app.util.DensityUtils;

import user.UserManager;


import annotation.AutoRegister;

import app.ui.common.BaseActivity;

@AutoRegister
public class HomeActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public TabLayout tabLayout;
    public Boolean tabsVisible = true;
    public Boolean adsEnabled = true;
    public Boolean refreshEnabled = true;
    public DataCache updateManager;

    public List<TabInfo> tabs;
    public CustomViewPager viewPager;

    /**
     * One page's tab: icons for the selected and unselected states, the title text, and the
     * fragment the pager shows at that position.
     */
    public static class TabInfo {
        public BaseFragment fragment;
        public int selectedIcon;
        public String title;
        public int unselectedIcon;

        public TabInfo(int selectedIcon, int unselectedIcon, String title, BaseFragment fragment) {
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    public void onActivityEvent(ActivityEvent event) {
        if (event.type == 6) {
            viewPager.setCurrentItem(0);
        } else if (event.type == 7 && (event.data instanceof String)) {
            File file = new File((String) event.data);
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Context context = AppUtils.resolveContext(this);
                // The authority is the package name plus .cx.fileprovider, which has to match a
                // provider declared in the manifest; a null context from resolveContext gives a
                // null authority.
                apkUri = FileProvider.getUriForFile(this, context == null ? null : context.getPackageName() + ".cx.fileprovider", file);
            } else {
                apkUri = Uri.fromFile(file);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // updateManager runs the automatic update check below, while a second DataCache, not kept,
        // loads CacheKey.UPDATE_CONFIG.
        updateManager = new DataCache();
        Uri data = getIntent().getData();
        if (data != null) {
            DensityUtils.handleUri(this, data);
        }
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.tabLayout = tabLayout;
        // The user id is sent to AppsFlyer as the customer id, with a session logged, only when a
        // user is logged in.
        if (UserManager.getInstance().isLogin()) {
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(UserManager.getInstance().getUserId(), this);
        }
        updateManager.checkUpdate(CacheKey.UPDATE_AUTO, new ActionDispatcher(this));
        new DataCache().load(CacheKey.UPDATE_CONFIG);

        // tabs must be filled before the adapter is set, because HomePagerAdapter reads its size
        // and fragments from this list.
        tabs = new ArrayList<>();
        tabs.add(new TabInfo(R.mipmap.ic_home_s, R.mipmap.ic_home_n, "Home", new HomeFragment()));

        viewPager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));
        // Builds one custom tab view per TabInfo; pager pages and tabs stay index-aligned because
        // both come from the same list in the same order.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout layout = this.tabLayout;
            TabLayout.Tab tabItem = layout.newTab();
            CustomTabView customTabView = new CustomTabView(this);
            tabItem.setCustomView(customTabView);

            int selectedIcon = tabs.get(i).selectedIcon;
            int unselectedIcon = tabs.get(i).unselectedIcon;
            String title = tabs.get(i).title;

            customTabView.selectedIconRes = selectedIcon;
            customTabView.unselectedIconRes = unselectedIcon;
            ImageView iconView = customTabView.iconView;
            // Shows the selected icon only when the view already reports itself selected, and the
            // unselected icon otherwise.
            if (!customTabView.isSelected()) {
                selectedIcon = unselectedIcon;
            }
            iconView.setImageResource(selectedIcon);
            customTabView.titleView.setText(title);
            // Only the first tab added (tab count 0) is marked selected, so the single Home tab
            // starts selected.
            layout.addTab(tabItem, layout.getTabCount() == 0);
        }
        this.tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        // Posted, so MultiTaskRunnable runs later on the UI thread after onCreate returns, not
        // during it.
        tabLayout.post(new MultiTaskRunnable(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A null context does nothing; a non-null uri travels as intent data, which onCreate then
     * passes to DensityUtils.handleUri.
     */
    public static void launch(Context context, Uri uri) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from outside an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }
}
