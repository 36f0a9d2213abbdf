/*
 * Handles a plan tap from the subscription list adapter. It stores the tapped bean as the
 * activity's selected plan, clears isRestoring, tracks a subscribe_plan_click event with the plan
 * id and category, sets isSelect so that only the entry at the tapped position is selected, and
 * hands the list back to the adapter to redraw.
 */
package app.billing;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.toolify.entity.SubscriptionBean;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;

import app.purchase.PurchaseReporter;
import app.util.DensityUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlanSelectAction extends Lambda implements Function2 {
    public final SubscriptionActivity activity;

    public PlanSelectAction(SubscriptionActivity subscriptionActivity) {
        super(2);
        this.activity = subscriptionActivity;
    }

    @Override
    public Object invoke(Object bean, Object position) {
        // Generic Function2 entry point: it unboxes the position and delegates to the typed
        // overload.
        invoke((SubscriptionBean) bean, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(SubscriptionBean subscriptionBean, int position) {
        DensityUtils.handleClick(this.activity);
        // When the list is null or empty, or the position is not below its size, only handleClick
        // has run; selectedBean, the event and the redraw are all skipped.
        if (this.activity.subscriptionList != null && !this.activity.subscriptionList.isEmpty() && position < this.activity.subscriptionList.size()) {
            SubscriptionActivity subscriptionActivity = this.activity;
            subscriptionActivity.selectedBean = subscriptionBean;
            subscriptionActivity.isRestoring = false;
            PurchaseReporter.SingletonHolder.instance.trackCategoryEvent("subscribe_plan_click", subscriptionBean.getId(), this.activity.categoryName);
            int index = 0;
            for (SubscriptionBean item : this.activity.subscriptionList) {
                int nextIndex = index + 1;
                // With the position in range exactly one entry ends up selected. For example,
                // position 1 in a three-item list gives false, true, false.
                item.setSelect(index == position);
                index = nextIndex;
            }
            SubscriptionActivity screen = this.activity;
            SubscriptionGoodAdapter listAdapter = screen.adapter;
            if (listAdapter != null) {
                // setNewInstance receives the same list, then notifyDataSetChanged redraws every
                // row so each one rebinds with its new isSelect value.
                listAdapter.setNewInstance(screen.subscriptionList);
            }
            RecyclerView.Adapter<?> recyclerAdapter = this.activity.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
