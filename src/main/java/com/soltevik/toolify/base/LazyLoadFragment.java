package com.soltevik.toolify.base;

import android.os.Bundle;
import android.view.View;

/**
 * Runs loadData at most once per view, after initView, when the fragment is visible to the user.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    public boolean viewInitialized = false;
    public boolean dataLoaded = false;

    /**
     * 子类必须实现,用于初始化视图和初始化监听
     */
    public abstract void initView();

    /**
     * 该方法将在所有条件都满足时被调用，
     * i.e. once the view is created and the fragment is visible to the user;
     * it is called only once per view.
     */
    public abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize the view before checking whether data can be loaded.
        initView();
        // Set after initView so loadData never runs before the views are initialised.
        viewInitialized = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags lets a recreated view load again.
        super.onDestroyView();
        viewInitialized = false;
        dataLoaded = false;
    }

    public final void loadIfReady() {
        if (viewInitialized && !dataLoaded && getUserVisibleHint()) {
            loadData();
            // Set only after loadData returns; if it throws, the next check tries again.
            dataLoaded = true;
        }
    }
}
