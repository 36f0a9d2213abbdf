/*
 * Runs when a plan row is picked in BuyActivity and receives the bean and its list position. It
 * records the bean as the selected plan and clears isRestoring. It marks each item selected only
 * when its index equals the position, then refreshes subscriptionAdapter. Finally it reports a
 * purchase_plan_click event with the plan id and the activity's eventSource.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import app.purchase.PurchaseReporter;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Iterator;

import app.util.DensityUtils;

public final class BuyPlanSelected extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final BuyActivity activity;

   public BuyPlanSelected(BuyActivity activity) {
      super(2);
      this.activity = activity;
   }

   public final void invoke(SubscriptionBean bean, int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bean, "bean");
      DensityUtils.handleClick(this.activity);
      Collection subscriptions = this.activity.subscriptions;
      // A null or empty list, or a position at or past its size, skips everything; for example,
      // position 3 in a three-item list does nothing.
      if (subscriptions != null && !subscriptions.isEmpty() && position < this.activity.subscriptions.size()) {
         BuyActivity activity = this.activity;
         activity.selectedSubscription = bean;
         activity.isRestoring = false;
         Iterator<SubscriptionBean> iterator = activity.subscriptions.iterator();
         int index = 0;

         while (iterator.hasNext()) {
            SubscriptionBean item = iterator.next();
            int nextIndex = index + 1;
            // Stops with an error if the counter wraps negative past Integer.MAX_VALUE while
            // counting.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            item.setSelect(index == position);
            index = nextIndex;
         }

         BuyGoodAdapter subscriptionAdapter = this.activity.subscriptionAdapter;
         if (subscriptionAdapter != null) {
            subscriptionAdapter.setNewInstance(this.activity.subscriptions);
         }

         RecyclerView.Adapter adapter = this.activity.subscriptionAdapter;
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }

         PurchaseReporter reporter = PurchaseReporter.SingletonHolder.instance;
         SubscriptionBean selected = this.activity.selectedSubscription;
         // The id is read back from selectedSubscription, which was just set to bean.
         reporter.trackCategoryEvent("purchase_plan_click", selected != null ? selected.getId() : null, this.activity.eventSource);
      }

   }

   @Override
   public Object invoke(Object bean, Object position) {
      this.invoke((SubscriptionBean) bean, ((Number) position).intValue());
      return kotlin.Unit.INSTANCE;
   }
}
