/*
 * Keeps the home screen's custom tab views, view pager and analytics in step with tab selection.
 * Selecting or reselecting a tab marks its view active, moves the pager to the tab's position,
 * reapplies screen density adaptation, and may fire a one-time show event. Unselecting a tab only
 * clears its view's active state.
 */
package ui.callback;

import app.purchase.PurchaseReporter;

import android.view.View;

import com.soltevik.toolify.ui.home.HomeActivity;
import com.soltevik.toolify.widget.CustomTabView;
import com.google.android.material.tabs.TabLayout;

import app.util.DensityUtils;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      if (customView instanceof CustomTabView) {
         ((CustomTabView) customView).updateTabState(true);
      }
      activity.viewPager.setCurrentItem(tab.getPosition());

      DensityUtils.adaptScreen(activity);

      switch (tab.getPosition()) {
         case 0:
            // Each of the first three positions reports its show event only while the activity's
            // matching flag is true, and clears the flag first, so reselection or later visits do
            // not repeat it while the flag stays false. Other positions report nothing.
            if (activity.tabsVisible) {
               activity.tabsVisible = false;
               PurchaseReporter.SingletonHolder.instance.trackEvent("home_show");
            }
            break;
         case 1:
            if (activity.adsEnabled) {
               activity.adsEnabled = false;
               PurchaseReporter.SingletonHolder.instance.trackEvent("creation_show");
            }
            break;
         case 2:
            if (activity.refreshEnabled) {
               activity.refreshEnabled = false;
               PurchaseReporter.SingletonHolder.instance.trackEvent("my_show");
            }
            break;
         default:
            break;
      }
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
      View customView = tab.getCustomView();
      if (customView instanceof CustomTabView) {
         ((CustomTabView) customView).updateTabState(false);
      }
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
      onTabSelected(tab);
   }

   public TabSelectionListener( final HomeActivity activity) {
      this.activity = activity;
   }

   public final HomeActivity activity;
}
