/*
 * Packs one of five deferred jobs into a single Runnable. Each constructor records a kind from 0
 * to 4 plus three arguments in first, second and third, and run casts them back according to kind.
 * The jobs are a call to AFa1aSDK.a, filling a discount dialog's text views, launching a billing
 * purchase flow, and delivering a Retrofit failure or response to a callback. All fields are
 * final, so run uses the arguments captured at construction.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import app.dialog.DiscountDialog;
import retrofit2.Callback;
import retrofit2.Response;
import app.net.CallAdapterFactory;
import kotlin.jvm.internal.Intrinsics;

import com.appsflyer.internal.AFa1aSDK;
import com.soltevik.toolify.ui.wallet.BuyActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs one of several deferred actions, chosen by {@link #kind}.
 */
public final class AppTaskRunnable implements Runnable {

    /**
     * Set by whichever constructor overload is used: 0 AFa1aSDK, 1 discount dialog, 2 billing
     * flow, 3 failure, 4 response.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AFa1aSDK.a((AFa1aSDK) first, (Context) second, (Intent) third);
                break;
            case 1: {
                DiscountDialog dialog = (DiscountDialog) first;
                String symbol = (String) second;
                String amount = (String) third;
                // A null dialog throws here, while a null symbol or amount is shown as an empty
                // string instead.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Each text view is checked separately, so a missing symbol view still lets the
                // amount be set.
                if (dialog.discountSymbolView != null) {
                    TextView symbolView = dialog.discountSymbolView;
                    if (symbol == null) {
                        symbol = "";
                    }
                    symbolView.setText(symbol);
                }
                if (dialog.discountView != null) {
                    TextView amountView = dialog.discountView;
                    if (amount == null) {
                        amount = "";
                    }
                    amountView.setText(amount);
                    break;
                }
                break;
            }
            case 2: {
                ProductDetails productDetails = (ProductDetails) this.first;
                String orderId = (String) this.second;
                BuyActivity buyActivity = (BuyActivity) this.third;

                // All three arguments are required; any null throws before billing parameters are
                // built.
                Intrinsics.checkNotNullParameter(productDetails, "$productDetails");
                Intrinsics.checkNotNullParameter(orderId, "$orderId");
                Intrinsics.checkNotNullParameter(buyActivity, "this$0");
                // The flow always carries exactly one product entry.
                ArrayList<BillingFlowParams.ProductDetailsParams> productParamsList = new ArrayList<>();
                final BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                productParamsBuilder.setProductDetails(productDetails);
                // With a null or empty offer list, no offer token is set and the entry holds the
                // product details alone.
                Collection offers = productDetails.getSubscriptionOfferDetails();
                // Use the first offer's token when the product has offers
                if (offers != null && !offers.isEmpty()) {
                    // The list is read again rather than reusing offers, and checkNotNull guards
                    // that second read.
                    List offerList = productDetails.getSubscriptionOfferDetails();
                    Intrinsics.checkNotNull(offerList);
                    productParamsBuilder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) offerList.get(0)).getOfferToken());
                }
                productParamsList.add(productParamsBuilder.build());
                final BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                flowParamsBuilder.setProductDetailsParamsList(productParamsList);
                flowParamsBuilder.setObfuscatedAccountId(orderId);
                final BillingFlowParams flowParams = flowParamsBuilder.build();
                // Without a billing client, nothing is launched and the built parameters are
                // dropped.
                if (buyActivity.billingClient != null) {
                    buyActivity.billingClient.launchBillingFlow(buyActivity, flowParams);
                }
                break;
            }
            case 3: {
                final CallAdapterFactory.ExecutorCall.ForwardingCallback call = (CallAdapterFactory.ExecutorCall.ForwardingCallback) first;
                final Callback callback = (Callback) second;
                final Throwable throwable = (Throwable) third;
                // The failure is reported against call.outer rather than against the forwarding
                // callback.
                callback.onFailure(call.outer, throwable);
                break;
            }
            case 4: {
                final CallAdapterFactory.ExecutorCall.ForwardingCallback call = (CallAdapterFactory.ExecutorCall.ForwardingCallback) first;
                final Callback callback = (Callback) second;
                final Response response = (Response) third;
                // Cancellation is checked when the task runs, so a call canceled after its
                // response arrived still reaches onFailure with an IOException reading Canceled.
                if (call.outer.delegate.isCanceled()) {
                    callback.onFailure(call.outer, new IOException("Canceled"));
                } else {
                    callback.onResponse(call.outer, response);
                }
                break;
            }
        }
    }

    /**
     * The overloads differ by argument types, and each fixes kind to the branch of run that reads
     * its arguments.
     */
    public AppTaskRunnable(final CallAdapterFactory.ExecutorCall.ForwardingCallback call, final Callback callback, final Response apiResponse) {
        kind = 4;
        first = call;
        second = callback;
        third = apiResponse;
    }

    public AppTaskRunnable(final CallAdapterFactory.ExecutorCall.ForwardingCallback call, final Callback callback, final Throwable throwable) {
        kind = 3;
        first = call;
        second = callback;
        third = throwable;
    }

    public AppTaskRunnable(final AFa1aSDK sdk, final Context context, final Intent intent) {
        kind = 0;
        first = sdk;
        second = context;
        third = intent;
    }

    public AppTaskRunnable(final DiscountDialog discountDialog, final String symbol, final String amount) {
        kind = 1;
        first = discountDialog;
        second = symbol;
        third = amount;
    }

    public AppTaskRunnable(final ProductDetails productDetails, final String orderId, final BuyActivity buyActivity) {
        kind = 2;
        first = productDetails;
        second = orderId;
        third = buyActivity;
    }
}
