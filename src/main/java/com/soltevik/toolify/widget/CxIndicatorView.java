/*
 * Draws a drawable indicator centered under the current tab of a TabLayout and keeps it in step
 * with tab taps and ViewPager scrolling. setupWithTabLayout must be called before any update,
 * because the update paths read tabLayout; setupWithViewPager is optional. With a pager, a tab tap
 * only moves the pager, and the pager's scroll callbacks then move the indicator; without a pager,
 * a tab tap moves the indicator directly. indicatorCenterX is the state shared between the update
 * methods and onDraw, and this view copies the TabLayout's scroll so the indicator stays under
 * scrolled tabs.
 */
package com.soltevik.toolify.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.knkelly.toolify.R;


public class CxIndicatorView extends View implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    public int indicatorCenterX;
    public @DrawableRes int indicatorRes;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public CxIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CxIndicatorView, 0, 0);
        // Reads the first attribute of the styleable and falls back to shape_indicator_primary
        // when it is unset.
        indicatorRes = typedArray.getResourceId(0, R.drawable.shape_indicator_primary);
        typedArray.recycle();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (viewPager != null) {
            // Sets the page only when it differs; the pager's onPageScrolled then positions the
            // indicator.
            if (tab.getPosition() != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        } else {
            updateIndicator(tab.getPosition(), 0);
            invalidate();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public final void updateIndicator(int position, float positionOffset) {
        View selectedView = getTabView(position);
        int left;
        int right;
        // Blends each edge of the current tab with the next tab by the scroll fraction. For
        // example, position 0 with offset 0.25, tab 0 spanning 0 to 100 and tab 1 spanning 100 to
        // 220 gives left 25, right 130 and center 77. The last tab has no next tab, so it uses its
        // own bounds.
        if (positionOffset > 0 && position < tabLayout.getTabCount() - 1) {
            View nextView = getTabView(position + 1);
            left = (int) (nextView.getLeft() * positionOffset + selectedView.getLeft() * (1 - positionOffset));
            right = (int) (nextView.getRight() * positionOffset + selectedView.getRight() * (1 - positionOffset));
        } else {
            left = selectedView.getLeft();
            right = selectedView.getRight();
        }
        indicatorCenterX = (left + right) / 2;
    }

    public final View getTabView(int position) {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            // Tab views are the children of the TabLayout's first child. Without a TabLayout or
            // without tabs, this method returns null.
            ViewGroup root = (ViewGroup) tabLayout.getChildAt(0);
            if (root != null) {
                return root.getChildAt(position);
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A center of 0 is treated as not yet computed, and nothing is drawn.
        if (indicatorCenterX > 0) {
            int saveCount = canvas.save();
            Drawable indicatorDrawable = ContextCompat.getDrawable(getContext(), indicatorRes);
            // The indicator width comes from the drawable's intrinsic width, centered on
            // indicatorCenterX, and its height fills the whole canvas.
            float offset = indicatorDrawable.getIntrinsicWidth() / 2.0f;
            indicatorDrawable.setBounds((int) (indicatorCenterX - offset), 0, (int) (indicatorCenterX + offset), canvas.getHeight());
            indicatorDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicator(position, positionOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab fires onTabSelected, which finds the pager already on that item and
        // does nothing, so the two views do not loop.
        if (tabLayout.getSelectedTabPosition() != position) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        this.tabLayout.addOnTabSelectedListener(this);

        // Copies both of the TabLayout's scroll offsets whenever its horizontal scroll differs
        // from this view's, keeping the indicator aligned with tabs that scroll sideways.
        this.tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (CxIndicatorView.this.tabLayout.getScrollX() != getScrollX()) {
                    scrollTo(CxIndicatorView.this.tabLayout.getScrollX(), CxIndicatorView.this.tabLayout.getScrollY());
                }
            }
        });

        setElevation(this.tabLayout.getElevation());

        // Clears each tab's own background so only this indicator marks the selection. Only tabs
        // that exist at setup time are cleared.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            getTabView(i).setBackgroundResource(0);
        }
    }

    public void setBgIndicator(@DrawableRes int res) {
        // The drawable is looked up on every draw, so the new resource shows at the next redraw.
        indicatorRes = res;
    }

    public void setCurrentItem(int position) {
        // Moves the indicator straight to a tab with no scroll blending, then redraws.
        updateIndicator(position, 0);
        invalidate();
    }
}
