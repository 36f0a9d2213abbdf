/*
 * Single listener class that serves several unrelated callbacks, each chosen by the kind its
 * constructor fixes. Kinds 1, 3 and 5 handle Play Billing product-detail responses for the buy and
 * subscription screens. Kinds 2, 4 and 6 handle purchase confirmations by asking for VIP info
 * again. Kind 0 is a home-feed child condition pick, kind 7 a HostActivity permission result, and
 * kinds 8 and 9 are EventStore tasks run through SyncGuard. Every switch sends its default branch
 * to the last kind it expects, so each method must only receive the kinds it handles.
 */
package app.home.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.base.HostActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import app.billing.BuyPurchaseCallback;
import app.billing.PurchaseVerifyCallback;
import app.dialog.ActionRunnable;
import app.dialog.LoadingDialog;
import repository.ProgressHelper;
import network.SchedulerTransformer;
import app.permission.PermissionAction;
import app.permission.PermissionCallback;
import app.permission.PermissionDialog;
import app.common.AppUtils;
import app.common.ToastUtils;
import app.ui.common.ResultCallback;
import app.user.DialogConfirmListener;
import user.UserManager;

import com.android.billingclient.api.Purchase;
import com.soltevik.toolify.entity.request.GoogleCreateOrderParams;
import com.soltevik.toolify.entity.response.HomeConditionBean;
import com.soltevik.toolify.ui.home.home.HomeFeedFragment;
import com.soltevik.toolify.ui.wallet.BuyActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionActivity;
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import transport.metrics.DroppedEvent;
import transport.store.EventStore;
import transport.sync.SyncGuard;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PurchaseActionListener implements ResultCallback, ProductDetailsResponseListener, PermissionCallback, SyncGuard.GuardedTask {
    // Selects which of the merged callback bodies runs; set by the constructor overload used.
    public final int kind;
    /**
     * target is the screen or store that a callback acts on. extra is the per-kind payload:
     * product id, purchase, condition, permission action, events or counts.
     */
    public final Object target;
    public final Object extra;

    /**
     * Kinds 6 and 5 serve SubscriptionUpdateActivity: the purchase overload feeds onResult's
     * default branch, and the product-id overload feeds onProductDetailsResponse's default branch.
     */
    public PurchaseActionListener(final SubscriptionUpdateActivity activity, final Purchase purchase) {
        this.kind = 6;
        this.target = activity;
        this.extra = purchase;
    }

    public PurchaseActionListener(final SubscriptionUpdateActivity activity, final String productId) {
        this.kind = 5;
        this.target = activity;
        this.extra = productId;
    }

    /**
     * Kind 8: execute hands these events to the store's eventQueue.
     */
    public PurchaseActionListener(EventStore store, Iterable events) {
        this.kind = 8;
        this.target = store;
        this.extra = events;
    }

    /**
     * Kind 9: execute records each count as dropped events.
     */
    public PurchaseActionListener(EventStore store, Map counts) {
        this.kind = 9;
        this.target = store;
        this.extra = counts;
    }

    /**
     * Kinds 4 and 3 serve SubscriptionActivity: one confirms a purchase, the other looks up the
     * offer for a base plan id.
     */
    public PurchaseActionListener(final SubscriptionActivity activity, final Purchase purchase) {
        this.kind = 4;
        this.target = activity;
        this.extra = purchase;
    }

    public PurchaseActionListener(final SubscriptionActivity activity, final String productId) {
        this.kind = 3;
        this.target = activity;
        this.extra = productId;
    }

    /**
     * Kinds 2 and 1 serve BuyActivity: one confirms a purchase, the other creates a server order
     * for a product.
     */
    public PurchaseActionListener(final BuyActivity activity, final Purchase purchase) {
        this.kind = 2;
        this.target = activity;
        this.extra = purchase;
    }

    public PurchaseActionListener(final BuyActivity activity, final String productId) {
        this.kind = 1;
        this.target = activity;
        this.extra = productId;
    }

    /**
     * Kind 0 is set as SelectTypeDialog's callback; condition is the parent that takes the chosen
     * child's name.
     */
    public PurchaseActionListener(HomeFeedFragment homeFeedFragment, HomeConditionBean.Condition condition) {
        this.kind = 0;
        this.target = homeFeedFragment;
        this.extra = condition;
    }

    /**
     * Kind 7 is the only kind onPermissionResult expects, and that method does not check kind.
     */
    public PurchaseActionListener(HostActivity activity, PermissionAction action) {
        this.kind = 7;
        this.target = activity;
        this.extra = action;
    }

    /**
     * Handles kinds 1 and 3, and anything else as 5. A non-OK response code shows the billing
     * debug message as a toast; an OK response with an empty list does nothing.
     */
    @Override
    public void onProductDetailsResponse(BillingResult result, List list) {
        switch (this.kind) {
            case 1:
                BuyActivity buyActivity = (BuyActivity) this.target;
                String productId = (String) this.extra;
                Intrinsics.checkNotNullParameter(buyActivity, "this$0");
                Intrinsics.checkNotNullParameter(productId, "$productId");
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        // For a one-time buy, a server order is created for productId, and
                        // OrderCallback gets the whole details list along with the order response.
                        ProgressHelper model = buyActivity.stateHelper;
                        BuyActivity.OrderCallback orderCallback = new BuyActivity.OrderCallback(buyActivity, list);
                        // If the activity has no stateHelper, requireNonNull throws before any
                        // request is made.
                        Objects.requireNonNull(model);
                        GoogleCreateOrderParams params = new GoogleCreateOrderParams();
                        params.setProductCode(productId);
                        // The Observable is run through SchedulerTransformer before subscribing,
                        // and orderCallback is also handed to the helper's addDisposable.
                        model.api.createGoogleOrder(params).compose(new SchedulerTransformer()).subscribe(orderCallback);
                        model.addDisposable(orderCallback);
                    }
                } else {
                    ToastUtils.showToast(buyActivity, result.getDebugMessage());
                }
                return;
            case 3:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                String subscriptionProductId = (String) this.extra;
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                Intrinsics.checkNotNullParameter(subscriptionProductId, "$productId");
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        // Every offer whose base plan id equals the requested id starts an
                        // ActionRunnable; with no match nothing happens, and several matches start
                        // several.
                        for (ProductDetails productInfo : (List<ProductDetails>) list) {
                            Iterable offers = productInfo.getSubscriptionOfferDetails();
                            if (offers != null) {
                                for (ProductDetails.SubscriptionOfferDetails offer : (Iterable<ProductDetails.SubscriptionOfferDetails>) offers) {
                                    if (Intrinsics.areEqual(subscriptionProductId, offer.getBasePlanId())) {
                                        // checkNotNullExpressionValue throws if UserManager has no
                                        // user id.
                                        String userId = UserManager.getInstance().getUserId();
                                        Intrinsics.checkNotNullExpressionValue(userId, "getInstance().userId");
                                        subscriptionActivity.runOnUiThread(new ActionRunnable(productInfo, offer, userId, subscriptionActivity));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(subscriptionActivity, result.getDebugMessage());
                }
                return;
            default:
                // Same offer matching as kind 3 but for SubscriptionUpdateActivity, whose
                // ActionRunnable constructor takes the activity first.
                SubscriptionUpdateActivity updateActivity = (SubscriptionUpdateActivity) this.target;
                String updateProductId = (String) this.extra;
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                Intrinsics.checkNotNullParameter(updateProductId, "$productId");
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list.size() > 0) {
                        for (ProductDetails productInfo : (List<ProductDetails>) list) {
                            Iterable offers = productInfo.getSubscriptionOfferDetails();
                            if (offers != null) {
                                for (ProductDetails.SubscriptionOfferDetails offer : (Iterable<ProductDetails.SubscriptionOfferDetails>) offers) {
                                    if (Intrinsics.areEqual(updateProductId, offer.getBasePlanId())) {
                                        String userId = UserManager.getInstance().getUserId();
                                        Intrinsics.checkNotNullExpressionValue(userId, "getInstance().userId");
                                        updateActivity.runOnUiThread(new ActionRunnable(updateActivity, productInfo, offer, userId));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(updateActivity, result.getDebugMessage());
                }
                return;
        }
    }

    /**
     * Runs one of the two EventStore tasks and returns null either way.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 8:
                EventStore store = (EventStore) this.target;
                Iterable events = (Iterable) this.extra;
                store.eventQueue.process(events);
                return null;
            default:
                EventStore metricsStore = (EventStore) this.target;
                Map counts = (Map) this.extra;
                Objects.requireNonNull(metricsStore);
                // Each entry pairs a String key with an Integer count, so {"a": 3} records 3 drops
                // under "a" with reason INVALID_PAYLOD. A null value fails when it is unboxed, and
                // other types fail the casts.
                for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                    metricsStore.healthMetrics.recordDropped(((Integer) entry.getValue()).intValue(),
                            DroppedEvent.DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Used only for kind 7 and does not switch on kind.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        HostActivity hostActivity = (HostActivity) this.target;
        PermissionAction action = (PermissionAction) this.extra;
        // When permission is denied, a PermissionDialog with DialogConfirmListener kind 1 is shown
        // and the action does not run.
        if (!granted) {
            PermissionDialog dialog = new PermissionDialog(hostActivity);
            dialog.listener = new DialogConfirmListener(hostActivity, 1);
            dialog.show();
        } else if (action != null) {
            action.onGranted();
        }
    }

    /**
     * Handles kinds 0, 2 and 4, and anything else as 6.
     */
    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 0:
                HomeFeedFragment fragment = (HomeFeedFragment) this.target;
                HomeConditionBean.Condition parent = (HomeConditionBean.Condition) this.extra;
                HomeConditionBean.Condition condition = (HomeConditionBean.Condition) result;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null pick changes nothing and asks for no refresh.
                if (condition != null) {
                    fragment.selectedChildId = condition.getId();
                    fragment.selectedChildCondition = condition;
                    // The refresh is asked for after both selection fields are set, and before the
                    // parent is renamed and the list redrawn.
                    SmartRefreshLayout refreshLayout = fragment.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    if (parent != null) {
                        // The rename is made on the shared Condition object, and timeAdapter is
                        // redrawn right after.
                        parent.setName(condition.getName());
                    }
                    RecyclerView.Adapter<?> adapter = fragment.timeAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            case 2:
                BuyActivity buyActivity = (BuyActivity) this.target;
                Purchase buyPurchase = (Purchase) this.extra;
                Boolean buyConfirmed = (Boolean) result;
                Intrinsics.checkNotNullParameter(buyActivity, "this$0");
                Intrinsics.checkNotNullParameter(buyPurchase, "$purchase");
                // Only an explicit TRUE continues; null or FALSE leaves the purchase untouched.
                if (buyConfirmed != null && buyConfirmed) {
                    // A loading dialog is shown, then VIP info is requested again, and
                    // BuyPurchaseCallback receives the purchase together with the response.
                    LoadingDialog.showLoading(buyActivity, null);
                    buyActivity.stateHelper.requestVipInfo(AppUtils.getProChannel(buyActivity), new BuyPurchaseCallback(buyActivity, buyPurchase));
                }
                return;
            case 4:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) this.target;
                Purchase subscriptionPurchase = (Purchase) this.extra;
                Boolean subscriptionConfirmed = (Boolean) result;
                Intrinsics.checkNotNullParameter(subscriptionActivity, "this$0");
                Intrinsics.checkNotNullParameter(subscriptionPurchase, "$purchase");
                // Same flow as kind 2, with PurchaseVerifyCallback receiving the purchase.
                if (subscriptionConfirmed != null && subscriptionConfirmed) {
                    LoadingDialog.showLoading(subscriptionActivity, null);
                    subscriptionActivity.stateHelper.requestVipInfo(AppUtils.getProChannel(subscriptionActivity), new PurchaseVerifyCallback(subscriptionActivity, subscriptionPurchase));
                }
                return;
            default:
                SubscriptionUpdateActivity updateActivity = (SubscriptionUpdateActivity) this.target;
                Purchase updatePurchase = (Purchase) this.extra;
                Boolean updateConfirmed = (Boolean) result;
                Intrinsics.checkNotNullParameter(updateActivity, "this$0");
                Intrinsics.checkNotNullParameter(updatePurchase, "$purchase");
                // Same flow as kind 2, with SubscriptionUpdateActivity.VipInfoCallback receiving
                // the purchase.
                if (updateConfirmed != null && updateConfirmed) {
                    LoadingDialog.showLoading(updateActivity, null);
                    updateActivity.stateHelper.requestVipInfo(AppUtils.getProChannel(updateActivity), new SubscriptionUpdateActivity.VipInfoCallback(updateActivity, updatePurchase));
                }
                return;
        }
    }
}
