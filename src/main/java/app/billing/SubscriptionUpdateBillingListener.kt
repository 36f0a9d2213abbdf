/*
 * Handles billing for the subscription update screen. onListLoaded puts the cached beans into
 * activity.subscriptions. onProductDetailsResponse prices those beans by base plan id and then
 * runs a RefreshListCoroutine. onPurchasesUpdated reports every unacknowledged purchased item and
 * schedules one PurchaseRunnable behind activity.isProcessing. A true onResult opens BuyActivity
 * and closes this screen; null or false leaves it open.
 */
package app.billing

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.cache.CacheKey
import app.cache.ListLoadListener
import app.dialog.LoadingDialog
import app.purchase.PurchaseReporter
import app.task.PurchaseRunnable
import app.ui.common.ResultCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.soltevik.toolify.entity.SubscriptionBean
import com.soltevik.toolify.ui.wallet.BuyActivity
import com.soltevik.toolify.ui.wallet.SubscriptionUpdateActivity
import kotlinx.coroutines.launch

/**
 * 订阅更新页的结算回调：商品详情查询、购买状态更新、缓存列表加载与状态回调。
 */
class SubscriptionUpdateBillingListener(val activity: SubscriptionUpdateActivity, kind: Int) : ProductDetailsResponseListener, ResultCallback<Boolean?>, ListLoadListener, PurchasesUpdatedListener {

    /**
     * 商品详情查询回调
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // An empty details list returns before the refresh, so the list keeps whatever prices it
        // had.
        if (productDetailsList.isEmpty()) return
        for (productDetail in productDetailsList) {
            // Details without subscription offers carry no base plans to match, so they are
            // skipped.
            if (productDetail.subscriptionOfferDetails.isNullOrEmpty()) continue
            activity.subscriptions.orEmpty().forEach {
                productDetail.subscriptionOfferDetails?.forEach {offerDetail ->
                    if (it.id == offerDetail.basePlanId) {
                        // Later phases overwrite earlier ones: phases of 0 and 2990000 micros, in
                        // that order, leave 2.99 with the second phase's currency and text.
                        offerDetail.pricingPhases.pricingPhaseList.forEach { phase ->
                            it.priceAmountMicros = (phase.priceAmountMicros.toDouble() / 1000000).toFloat()
                            it.priceCurrencyCode = phase.priceCurrencyCode
                            it.formattedPrice = phase.formattedPrice
                        }
                    }
                }
            }
        }
        // The refresh runs in lifecycleScope, after all matching beans have been updated.
        activity.lifecycleScope.launch { SubscriptionUpdateActivity.RefreshListCoroutine(activity).refresh() }
    }

    /**
     * 购买状态更新回调
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A failed or cancelled result, or a null list, returns with the screen left open.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        val list = ArrayList<Purchase>()
        purchases.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                list.add(purchase)
            }
        }
        // A batch with only acknowledged purchases closes the screen at once.
        if (list.isEmpty()) {
            activity.finish()
            return
        }

        list.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!it.isAcknowledged) {
                    // 关闭可能存在的旧弹窗
                    LoadingDialog.dismissCurrent()
                    // 发送埋点
                    PurchaseReporter.SingletonHolder.instance.reportPurchase(true, activity.selectedSubscription?.id, it.orderId, activity.selectedSubscription?.priceAmountMicros, activity.selectedSubscription?.priceCurrencyCode, activity.sourceName, activity.categoryName)
                    // Only the first qualifying purchase seen while isProcessing is false shows
                    // the dialog and schedules a runnable. The report above still goes out for
                    // each qualifying purchase.
                    if (!activity.isProcessing) {
                        activity.isProcessing = true
                        LoadingDialog.showLoading(activity, null)
                        val runnable = PurchaseRunnable(activity, it)
                        // mainHandler is nullable here, and the ?. call posts nothing when it is
                        // null. The runnable runs 4000 ms after posting.
                        activity.mainHandler?.postDelayed(runnable, 4000)
                    }
                }
            }
        }
    }

    /**
     * 缓存中的订阅列表加载完成
     */
    override fun onListLoaded() {
        val list = activity.subscriptionCache.get(CacheKey.SUBSCRIPTION_LIST)
        if (list.isNullOrEmpty()) return
        // The cached list object is assigned directly, without copying, before the list is
        // redrawn.
        activity.subscriptions = list as ArrayList<SubscriptionBean>
        activity.refreshList()
    }

    /**
     * 状态回调：为 true 时跳转到购买页并关闭当前页
     */
    override fun onResult(result: Boolean?) {
        // A null result returns at once; false falls through the if, so only true navigates.
        val state = result ?: return
        if (state) {
            BuyActivity()
            // The extras tell BuyActivity its source and set isPriching to true. categoryName is
            // put as an explicit null String, so the key is present with no value.
            val intent = Intent(activity, BuyActivity::class.java)
            intent.putExtra("source", "SubscriptionUpdateActivity")
            intent.putExtra("isPriching", true)
            intent.putExtra("categoryName", null as String?)
            activity.startActivity(intent)
            // finish runs after startActivity, so this screen closes once BuyActivity has been
            // launched.
            activity.finish()
        }
    }

}
