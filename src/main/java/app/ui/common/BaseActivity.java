/*
 * Base for the app's activities, adding shared behaviour around the normal lifecycle. onCreate
 * styles the status bar, adds the activity to the ActivityStack listeners when its class carries
 * @AutoRegister, and creates the ProgressHelper that onDestroy releases. Both setContentView
 * overloads end in the View form, which puts the content below a title bar whenever getTitleBean
 * returns non-null, and setTitle then writes into that bar. dispatchTouchEvent hides the soft
 * keyboard when a tap starts outside the focused EditText.
 */
package app.ui.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.toolify.entity.TitleBean;
import com.soltevik.toolify.ui.login.LoginActivity;
import com.knkelly.toolify.R;

import java.util.Objects;

import annotation.AutoRegister;
import event.ActivityEvent;
import repository.ProgressHelper;
import report.BaseReporter;
import stack.ActivityEventListener;
import stack.ActivityStack;
import util.StatusBarUtil;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements ActivityEventListener {
    public ProgressHelper stateHelper;
    public ViewGroup decorView;

    // Hides the soft keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View currentFocus = getCurrentFocus();
        if (!(event == null || currentFocus == null)) {
            // Only the start of a gesture is checked.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (currentFocus instanceof EditText) {
                    EditText editText = (EditText) currentFocus;
                    // The field's position in the window plus its size gives its bounds. Example:
                    // a field at (40, 200) sized 300x60 spans x 40..340 and y 200..260. A touch at
                    // (50, 300) falls below it and hides the keyboard, while a touch exactly on an
                    // edge counts as inside.
                    int[] location = new int[2];
                    editText.getLocationInWindow(location);
                    int left = location[0];
                    int top = location[1];
                    int right = editText.getWidth() + left;
                    int bottom = editText.getHeight() + top;
                    float x = event.getX();
                    float y = event.getY();
                    if (x < ((float) left) || x > ((float) right) || ((float) top) > y || ((float) bottom) < y) {
                        Context context = editText.getContext();
                        if (context != null) {
                            // "input_method" is the Context.INPUT_METHOD_SERVICE name. Hiding is
                            // skipped when no input method is active.
                            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                            if (inputMethodManager != null && inputMethodManager.isActive()) {
                                inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
                            }
                        }
                    }
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Empty by default, so only subclasses that override it react to activity events.
     */
    @Override
    public void onActivityEvent(ActivityEvent activityEvent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 on. Older versions get a fixed
        // color instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(-8026747);
        } else {
            getWindow().setStatusBarColor(-16777216);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Adding here and removing in onDestroy test the same annotation, so an annotated activity
        // stays in the static listener list until it is destroyed.
        if (getClass().isAnnotationPresent(AutoRegister.class)) {
            ActivityStack stack = ActivityStack.getInstance();
            Objects.requireNonNull(stack);
            ActivityStack.listeners.add(this);
        }
        // Released in onDestroy, where a null check covers the case where this was never assigned.
        this.stateHelper = new ProgressHelper();
        StatusBarUtil.setup(this, isLoginPage(), false);
        this.decorView = (ViewGroup) getWindow().getDecorView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(AutoRegister.class)) {
            ActivityStack stack = ActivityStack.getInstance();
            Objects.requireNonNull(stack);
            ActivityStack.listeners.remove(this);
        }
        BaseReporter baseReporter = this.stateHelper;
        if (baseReporter != null) {
            baseReporter.release();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // Inflating against the decor view with attachToRoot false gives the root its layout
        // params without attaching it. Passing the view on sends layout ids through the title-bar
        // wrapping too.
        setContentView(LayoutInflater.from(this).inflate(layoutResId, viewGroup, false));
    }

    @Override
    public void setTitle(int titleRes) {
        setTitle(getString(titleRes));
    }

    public Context getContextSafe() {
        // Returns the activity while it is live, and the application context once finish() has
        // been called.
        if (!isFinishing()) {
            return this;
        }
        return getApplication();
    }

    public TitleBean getTitleBean() {
        // Null means no title bar. Subclasses return a TitleBean to get one.
        return null;
    }

    public boolean isLoginPage() {
        return this instanceof LoginActivity;
    }

    @Override
    public void setContentView(View view) {
        TitleBean titleBean = getTitleBean();
        if (titleBean == null) {
            super.setContentView(view);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_title, viewGroup, false);
        ImageView backView = (ImageView) relativeLayout.findViewById(R.id.iv_back);
        TextView titleView = (TextView) relativeLayout.findViewById(R.id.tv_title);
        // Here this has the static type BaseActivity, so the listener takes action 0 and the back
        // button just finishes the activity, LoginActivity included.
        backView.setOnClickListener(new ActionClickListener(this));
        // A resource id of zero means no value, so the layout's own title text is left as it is.
        if (titleBean.getTitle() != 0) {
            titleView.setText(getString(titleBean.getTitle()));
        }
        // Optional extra views: the right layout is pinned to the end of the bar at full height,
        // and the left one is placed just after the back button.
        if (titleBean.getRightLayoutRes() != 0) {
            View rightView = LayoutInflater.from(this).inflate(titleBean.getRightLayoutRes(), viewGroup, false);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            relativeLayout.addView(rightView, rightParams);
        }
        if (titleBean.getLeftLayoutRes() != 0) {
            View leftView = LayoutInflater.from(this).inflate(titleBean.getLeftLayoutRes(), viewGroup, false);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            leftParams.addRule(RelativeLayout.END_OF, R.id.iv_back);
            relativeLayout.addView(leftView, leftParams);
        }
        LinearLayout linearLayout = new LinearLayout(this);
        // Vertical, so the title bar sits above the content.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(relativeLayout);
        linearLayout.addView(view);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.cx_00));
        super.setContentView(linearLayout);
    }

    @Override
    public void setTitle(CharSequence title) {
        // This is null when getTitleBean returned null, and the title is then dropped. The
        // platform Activity title is never set, because super is not called.
        TextView textView = (TextView) findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
        }
    }
}
