/*
 * Handles a tap on a plan row in SubscriptionUpdateActivity. After checking the position against
 * the list, it reports subscribe_plan_click. It then either shows the subscribe dialog or, for a
 * plan whose isClick flag is set, makes that plan the selected one, moves the select flag to its
 * position and refreshes subscriptionAdapter. Taps on other non-clickable rows change nothing
 * further.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import app.purchase.PurchaseReporter;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Iterator;

import app.util.DensityUtils;

public final class SubscriptionPlanSelected extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final SubscriptionUpdateActivity activity;

   public SubscriptionPlanSelected(SubscriptionUpdateActivity activity) {
      super(2);
      this.activity = activity;
   }

   public final void invoke(SubscriptionBean bean, int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bean, "bean");
      DensityUtils.handleClick(this.activity);
      Collection subscriptions = this.activity.subscriptions;
      // A null or empty list, or a position at or past its size, skips everything, including the
      // report.
      if (subscriptions != null && !subscriptions.isEmpty() && position < this.activity.subscriptions.size()) {
         PurchaseReporter reporter = PurchaseReporter.SingletonHolder.instance;
         SubscriptionBean selected = this.activity.selectedSubscription;
         // The reported id is the plan selected before this tap, not bean, because
         // selectedSubscription is updated only later; the source is an empty string.
         reporter.trackCategoryEvent("subscribe_plan_click", selected != null ? selected.getId() : null, "");
         // Only the last row, when it is not clickable, opens the subscribe dialog; with three
         // plans, that is position 2.
         if (position + 1 == this.activity.subscriptions.size() && !bean.isClick()) {
            this.activity.showSubscribeDialog();
         } else if (bean.isClick()) {
            SubscriptionUpdateActivity activity = this.activity;
            activity.selectedSubscription = bean;
            activity.isProcessing = false;
            Iterator<SubscriptionBean> iterator = activity.subscriptions.iterator();
            int index = 0;

            while (iterator.hasNext()) {
               SubscriptionBean item = iterator.next();
               int nextIndex = index + 1;
               // Stops with an error if the counter wraps negative past Integer.MAX_VALUE.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               item.setSelect(index == position);
               index = nextIndex;
            }

            SubscriptionGoodAdapter subscriptionAdapter = this.activity.subscriptionAdapter;
            if (subscriptionAdapter != null) {
               subscriptionAdapter.setData(this.activity.subscriptions);
            }

            RecyclerView.Adapter adapter = this.activity.subscriptionAdapter;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }
      }

   }

   @Override
   public Object invoke(Object bean, Object position) {
      this.invoke((SubscriptionBean) bean, ((Number) position).intValue());
      return kotlin.Unit.INSTANCE;
   }
}
