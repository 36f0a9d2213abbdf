package app.home.listener;

import androidx.recyclerview.widget.RecyclerView;

import app.base.HostActivity;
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

    public PurchaseActionListener(final SubscriptionUpdateActivity activity, final Purchase purchase) {
        this.kind = 6;
        this.target = activity;
        this.extra = purchase;
    }

    public PurchaseActionListener(final SubscriptionUpdateActivity activity, final String str) {
        this.kind = 5;
        this.target = activity;
        this.extra = str;
    }

    public PurchaseActionListener(EventStore store, Iterable events) {
        this.kind = 8;
        this.target = store;
        this.extra = events;
    }

    public PurchaseActionListener(EventStore store, Map counts) {
        this.kind = 9;
        this.target = store;
        this.extra = counts;
    }

    public PurchaseActionListener(final SubscriptionActivity activity, final Purchase purchase) {
        this.kind = 4;
        this.target = activity;
        this.extra = purchase;
    }

    public PurchaseActionListener(final SubscriptionActivity activity, final String str) {
        this.kind = 3;
        this.target = activity;
        this.extra = str;
    }

    public PurchaseActionListener(final BuyActivity activity, final Purchase purchase) {
        this.kind = 2;
        this.target = activity;
        this.extra = purchase;
    }

    public PurchaseActionListener(final BuyActivity activity, final String str) {
        this.kind = 1;
        this.target = activity;
        this.extra = str;
    }

    public PurchaseActionListener(HomeFeedFragment homeFeedFragment, HomeConditionBean.Condition condition) {
        this.kind = 0;
        this.target = homeFeedFragment;
        this.extra = condition;
    }

    public PurchaseActionListener(HostActivity activity, PermissionAction action) {
        this.kind = 7;
        this.target = activity;
        this.extra = action;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List list) {
        // Kind 5 falls through to default, so any kind other than 1 or 3 is cast as a
        // SubscriptionUpdateActivity query.
        switch (this.kind) {
            case 1:
                BuyActivity activity = (BuyActivity) this.target;
                String str = (String) this.extra;
                int requestCode = BuyActivity.UNSET;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(str, "$productId");
                // Code 0 is success. Any other code shows the result message and does nothing
                // more.
                if (result.getResponseCode() == 0) {
                    // A successful query that returns an empty list does nothing: no order is
                    // created and no message is shown.
                    if (list.size() > 0) {
                        ProgressHelper model = activity.stateHelper;
                        BuyActivity.OrderCallback orderCallback = new BuyActivity.OrderCallback(activity, list);
                        Objects.requireNonNull(model);
                        GoogleCreateOrderParams params = new GoogleCreateOrderParams();
                        params.setProductCode(str);
                        // The order callback receives the queried product list and is also
                        // registered with the model.
                        model.api.createGoogleOrder(params).compose(new SchedulerTransformer()).subscribe(orderCallback);
                        model.addDisposable(orderCallback);
                    }
                } else {
                    ToastUtils.showToast(activity, result.getDebugMessage());
                }
                return;
            case 3:
                SubscriptionActivity activity2 = (SubscriptionActivity) this.target;
                String str2 = (String) this.extra;
                int unset = SubscriptionActivity.UNSET;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(str2, "$productId");
                if (result.getResponseCode() == 0) {
                    if (list.size() > 0) {
                        // Every offer whose plan id equals the requested id is posted. Duplicate
                        // matches post more than once, and no match posts nothing.
                        for (ProductDetails productInfo : (List<ProductDetails>) list) {
                            Iterable offers = productInfo.getSubscriptionOfferDetails();
                            if (offers != null) {
                                for (ProductDetails.SubscriptionOfferDetails offer : (Iterable<ProductDetails.SubscriptionOfferDetails>) offers) {
                                    if (Intrinsics.areEqual(str2, offer.getBasePlanId())) {
                                        String userId = UserManager.getInstance().getUserId();
                                        // A null user id throws here, before anything is posted.
                                        Intrinsics.checkNotNullExpressionValue(userId, "getInstance().userId");
                                        // The argument order differs from the update branch below,
                                        // so a different ActionRunnable constructor is chosen.
                                        activity2.runOnUiThread(new ActionRunnable(productInfo, offer, userId, activity2));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity2, result.getDebugMessage());
                }
                return;
            default:
                SubscriptionUpdateActivity activity3 = (SubscriptionUpdateActivity) this.target;
                String str3 = (String) this.extra;
                int unset2 = SubscriptionUpdateActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullParameter(str3, "$productId");
                if (result.getResponseCode() == 0) {
                    if (list.size() > 0) {
                        for (ProductDetails productInfo2 : (List<ProductDetails>) list) {
                            Iterable offers2 = productInfo2.getSubscriptionOfferDetails();
                            if (offers2 != null) {
                                for (ProductDetails.SubscriptionOfferDetails offer2 : (Iterable<ProductDetails.SubscriptionOfferDetails>) offers2) {
                                    if (Intrinsics.areEqual(str3, offer2.getBasePlanId())) {
                                        String userId2 = UserManager.getInstance().getUserId();
                                        Intrinsics.checkNotNullExpressionValue(userId2, "getInstance().userId");
                                        activity3.runOnUiThread(new ActionRunnable(activity3, productInfo2, offer2, userId2));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity3, result.getDebugMessage());
                }
                return;
        }
    }

    @Override
    public Object execute() {
        // Kind 8 hands the events to the queue. Every other kind is treated as kind 9 and expects
        // a map of counts.
        switch (this.kind) {
            case 8:
                EventStore store = (EventStore) this.target;
                Iterable events = (Iterable) this.extra;
                store.eventQueue.process(events);
                return null;
            default:
                EventStore store2 = (EventStore) this.target;
                Map counts = (Map) this.extra;
                Objects.requireNonNull(store2);
                // Each entry records its count as dropped under its key. Values must be Integer
                // and keys String, or the casts throw. An empty map records nothing.
                for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                    store2.healthMetrics.recordDropped(((Integer) entry.getValue()).intValue(),
                            DroppedEvent.DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public void onPermissionResult(boolean z) {
        // This does not check kind, so only instances built with the HostActivity constructor may
        // serve as the permission callback.
        HostActivity hostActivity = (HostActivity) this.target;
        PermissionAction action = (PermissionAction) this.extra;
        // On denial a dialog is shown and the action never runs. On a grant with a null action,
        // nothing happens.
        if (!z) {
            PermissionDialog dialog = new PermissionDialog(hostActivity);
            dialog.listener = new DialogConfirmListener(hostActivity, 1);
            dialog.show();
        } else if (action != null) {
            action.onGranted();
        }
    }

    @Override
    public void onResult(Object obj) {
        // Kind 6 and any unlisted kind fall to default and are cast as a
        // SubscriptionUpdateActivity purchase.
        switch (this.kind) {
            case 0:
                HomeFeedFragment fragment = (HomeFeedFragment) this.target;
                HomeConditionBean.Condition parent = (HomeConditionBean.Condition) this.extra;
                HomeConditionBean.Condition condition = (HomeConditionBean.Condition) obj;
                int defaultIndex = HomeFeedFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null selection leaves the fragment's child selection, the parent name and the
                // list unchanged.
                if (condition != null) {
                    fragment.selectedChildId = condition.getId();
                    fragment.selectedChildCondition = condition;
                    SmartRefreshLayout refreshLayout = fragment.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    // The parent condition takes the chosen child's name before the adapter is
                    // notified.
                    if (parent != null) {
                        parent.setName(condition.getName());
                    }
                    RecyclerView.Adapter<?> adapter = fragment.timeAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            case 2:
                BuyActivity activity = (BuyActivity) this.target;
                Purchase purchase = (Purchase) this.extra;
                Boolean confirmed = (Boolean) obj;
                int requestCode = BuyActivity.UNSET;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(purchase, "$purchase");
                // Only an explicit TRUE proceeds. Null or false shows no loading dialog and makes
                // no VIP request.
                if (confirmed != null && confirmed) {
                    LoadingDialog.showLoading(activity, null);
                    activity.stateHelper.requestVipInfo(AppUtils.getProChannel(activity), new BuyPurchaseCallback(activity, purchase));
                }
                return;
            case 4:
                SubscriptionActivity activity2 = (SubscriptionActivity) this.target;
                Purchase purchase2 = (Purchase) this.extra;
                Boolean confirmed2 = (Boolean) obj;
                int unset = SubscriptionActivity.UNSET;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(purchase2, "$purchase");
                if (confirmed2 != null && confirmed2) {
                    LoadingDialog.showLoading(activity2, null);
                    activity2.stateHelper.requestVipInfo(AppUtils.getProChannel(activity2), new PurchaseVerifyCallback(activity2, purchase2));
                }
                return;
            default:
                SubscriptionUpdateActivity activity3 = (SubscriptionUpdateActivity) this.target;
                Purchase purchase3 = (Purchase) this.extra;
                Boolean confirmed3 = (Boolean) obj;
                int unset2 = SubscriptionUpdateActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Intrinsics.checkNotNullParameter(purchase3, "$purchase");
                if (confirmed3 != null && confirmed3) {
                    LoadingDialog.showLoading(activity3, null);
                    activity3.stateHelper.requestVipInfo(AppUtils.getProChannel(activity3), new SubscriptionUpdateActivity.VipInfoCallback(activity3, purchase3));
                }
                return;
        }
    }
}
