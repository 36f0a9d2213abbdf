package com.soltevik.toolify.base;

import repository.ProgressHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import event.ActivityEvent;

import stack.ActivityEventListener;
import stack.ActivityStack;

import annotation.AutoRegister;

/**
 * Derives visibility from view creation, resume state and the user-visible flag; AutoRegister
 * fragments sit in ActivityStack.listeners between onViewCreated and onDestroyView.
 */
public abstract class BaseFragment extends Fragment implements ActivityEventListener {

    public ProgressHelper loadState;

    // 懒加载相关变量
    public boolean isVisibleToUser = false;
    public boolean viewCreated = false;
    public boolean firstVisible = true;
    public boolean resumed = false;
    public boolean loaded = false;

    /**
     * Layout resource inflated as the fragment's view, or 0 for no view.
     *
     * @return the layout id
     */
    public abstract int getLayoutId();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // Check if a valid layout ID is present to inflate the view.
        if (getLayoutId() != 0) {
            // Inflate the view using the provided layout ID.
            view = inflater.inflate(getLayoutId(), container, false);
        }
        // Return the inflated view (or null if no valid layout ID is present).
        return view;
    }

    /**
     * Undoes onViewCreated: unregisters the listener, clears loadState and resets every flag, so a new view
     * starts with firstVisible true again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getClass().isAnnotationPresent(AutoRegister.class)) {
            Objects.requireNonNull(ActivityStack.getInstance());
            ActivityStack.listeners.remove(this);
        }
        if (loadState != null) loadState.release();

        // Reset visibility states
        isVisibleToUser = false;
        viewCreated = false;
        firstVisible = true;
        resumed = false;
        loaded = false;
    }

    @Override
    public void onActivityEvent(ActivityEvent event) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each flag is updated before dispatching so the check reads the new state.
        resumed = false;
        dispatchUserVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        dispatchUserVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getClass().isAnnotationPresent(AutoRegister.class)) {
            Objects.requireNonNull(ActivityStack.getInstance());
            ActivityStack.listeners.add(this);
        }
        loadState = new ProgressHelper();
        viewCreated = true;
        // Dispatch only after viewCreated is set, since earlier calls return at the first check.
        dispatchUserVisibility();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        dispatchUserVisibility();
    }

    /**
     * Calls onVisible the first time the fragment becomes visible and resumed,
     * and onInvisible each time it stops being visible or resumed.
     */
    public final void dispatchUserVisibility() {
        if (!viewCreated) return;
        // Parsed as (loaded == isVisibleToUser) && resumed, because == binds tighter than &&.
        // While not resumed, loaded is always recomputed.
        if (loaded == isVisibleToUser && resumed) return;
        boolean wasLoaded = loaded;
        loaded = isVisibleToUser && resumed;
        if (loaded) {
            if (firstVisible) {
                firstVisible = false;
                onVisible();
            }
        } else if (wasLoaded) {
            onInvisible();
        }
    }

    public void onVisible() {}
    public void onInvisible() {}

    @Override
    public Context getContext() {
        return super.getContext();
    }

}
