/*
 * Packs one of four deferred tasks into a single Runnable: the constructor used fixes the action
 * code and stores its four arguments in the untyped fields first to fourth, and run() casts them
 * back according to that code. Action 0 fills a TipDialog's texts. Action 1 starts a subscription
 * billing flow from SubscriptionActivity. Action 2 queries subscription purchase history before
 * handing off to SubscriptionPurchaseAction. Any other code sends a transport event through
 * DefaultScheduler. Each constructor fills the slots in its own order, so a branch of run() must
 * read exactly the slots its constructor wrote.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import app.billing.SubscriptionPurchaseAction;

import ui.callback.ActionDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;

import kotlin.jvm.internal.Intrinsics;

import backend.TransportBackend;

import java.util.ArrayList;
import java.util.Objects;

import runtime.EventInternal;
import runtime.TransportContext;
import runtime.TransportScheduleCallback;

import scheduling.DefaultScheduler;
import scheduling.StoreEventTask;


public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 tip texts, 1 purchase flow, 2 purchase-history query, 3 event
     * scheduling; 3 reaches the default branch.
     */
    public final int action;
    /**
     * Slot contents depend on the constructor. For example, userId sits in second for both actions
     * 1 and 2, but offerDetails is in third for action 1 and in fourth for action 2.
     */
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;

    /**
     * Action 2: checks purchase history first, storing the activity in first and the product in
     * third.
     */
    public ActionRunnable(SubscriptionUpdateActivity subscriptionUpdateActivity, ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails, String userId) {
        this.action = 2;
        this.first = subscriptionUpdateActivity;
        this.third = productDetails;
        this.fourth = offerDetails;
        this.second = userId;
    }

    /**
     * Action 0: the texts to apply to tipDialog when run.
     */
    public ActionRunnable(TipDialog tipDialog, String title, String content, String knowText) {
        this.action = 0;
        this.first = tipDialog;
        this.second = title;
        this.third = content;
        this.fourth = knowText;
    }

    /**
     * Action 3: sends event to the backend named by transportContext.
     */
    public ActionRunnable(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.action = 3;
        this.first = scheduler;
        this.second = transportContext;
        this.third = callback;
        this.fourth = event;
    }

    /**
     * Action 1: launches the purchase directly; unlike action 2, the activity goes in fourth and
     * the product in first.
     */
    public ActionRunnable(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails, String userId, SubscriptionActivity subscriptionActivity) {
        this.action = 1;
        this.first = productDetails;
        this.third = offerDetails;
        this.second = userId;
        this.fourth = subscriptionActivity;
    }

    // Runs the task selected by the constructor that was used.
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                TipDialog tipDialog = (TipDialog) this.first;
                String title = (String) this.second;
                String content = (String) this.third;
                String knowText = (String) this.fourth;
                tipDialog.titleView.setText(title);
                // Null or empty content hides the view rather than leaving a blank line; otherwise
                // the view is made visible again, in case an earlier call hid it.
                if (TextUtils.isEmpty(content)) {
                    tipDialog.contentView.setVisibility(View.GONE);
                } else {
                    tipDialog.contentView.setVisibility(View.VISIBLE);
                    tipDialog.contentView.setText(content);
                }
                // An empty or null knowText keeps whatever label the button already has.
                if (!TextUtils.isEmpty(knowText)) {
                    tipDialog.knowView.setText(knowText);
                }
                return;
            }
            case 1: {
                ProductDetails productDetails = (ProductDetails) this.first;
                ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) this.third;
                String userId = (String) this.second;
                SubscriptionActivity activity = (SubscriptionActivity) this.fourth;
                // A null in any captured value throws here, before any billing parameters are
                // built.
                Intrinsics.checkNotNullParameter(productDetails, "$productDetails");
                Intrinsics.checkNotNullParameter(offerDetails, "$item");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The list has one element: a single product with an optional offer token.
                ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                paramsBuilder.setProductDetails(productDetails);
                String token = offerDetails.getOfferToken();
                // The offer token is set only for a non-null, non-empty offer token.
                if (!(token == null || token.length() == 0)) {
                    // The token is read a second time instead of reusing token, and checkNotNull
                    // guards that second read.
                    String checkedToken = offerDetails.getOfferToken();
                    Intrinsics.checkNotNull(checkedToken);
                    paramsBuilder.setOfferToken(checkedToken);
                }
                paramsList.add(paramsBuilder.build());
                BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                flowBuilder.setProductDetailsParamsList(paramsList);
                // userId is attached to the flow as its account identifier.
                flowBuilder.setObfuscatedAccountId(userId);
                BillingFlowParams flowParams = flowBuilder.build();
                BillingClient billingClient = activity.billingClient;
                // If the activity has no billing client yet, nothing is launched and the call ends
                // quietly.
                if (billingClient != null) {
                    billingClient.launchBillingFlow(activity, flowParams);
                }
                return;
            }
            case 2: {
                SubscriptionUpdateActivity activity = (SubscriptionUpdateActivity) this.first;
                ProductDetails productDetails = (ProductDetails) this.third;
                ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) this.fourth;
                String userId = (String) this.second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(productDetails, "$productDetails");
                Intrinsics.checkNotNullParameter(offerDetails, "$item");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                // Built now but used only inside the history-query listener, so the purchase step
                // waits for the query's answer.
                SubscriptionPurchaseAction purchaseAction = new SubscriptionPurchaseAction(productDetails, offerDetails, userId, activity);
                BillingClient billingClient = activity.billingClient;
                if (billingClient != null) {
                    ActionDispatcher listener = new ActionDispatcher(purchaseAction);
                    // Asks asynchronously for the purchase history of "subs" products;
                    // ActionDispatcher, which holds purchaseAction, receives the result.
                    billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build(), listener);
                }
                return;
            }
            default: {
                DefaultScheduler scheduler = (DefaultScheduler) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.third;
                EventInternal event = (EventInternal) this.fourth;
                Objects.requireNonNull(scheduler);
                try {
                    // An unregistered backend name yields null, and that branch only logs a
                    // warning.
                    TransportBackend backend = scheduler.backendRegistry.get(transportContext.backendName);
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.backendName);
                        DefaultScheduler.LOGGER.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend decorates the event first. The decorated event, not the
                        // original, goes to StoreEventTask, which runs inside scheduler.guard's
                        // critical section.
                        EventInternal decorated = backend.decorate(event);
                        scheduler.guard.runCriticalSection(new StoreEventTask(scheduler, transportContext, decorated));
                    }
                    Objects.requireNonNull(callback);
                } catch (Exception e) {
                    DefaultScheduler.LOGGER.warning("Error scheduling event " + e.getMessage());
                    Objects.requireNonNull(callback);
                }
                return;
            }
        }
    }
}
