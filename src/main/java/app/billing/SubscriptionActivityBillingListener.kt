/*
 * Connects the subscription screen to billing results and its product cache. onListLoaded puts the
 * cached beans into activity.subscriptionList. onProductDetailsResponse later matches those beans
 * by base plan id, fills in their prices and launches a refresh coroutine. onPurchasesUpdated
 * reports every newly purchased item, then schedules one PurchaseRunnable behind
 * activity.isRestoring. onResult starts the row animation, selects the discount bean and starts
 * the discount countdown.
 */
package app.billing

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
import com.soltevik.toolify.ui.wallet.SubscriptionActivity
import kotlinx.coroutines.launch

/**
 * 订阅页的结算回调：商品详情查询、购买状态更新、缓存列表加载与状态回调。
 */
class SubscriptionActivityBillingListener(val activity: SubscriptionActivity) : ProductDetailsResponseListener, ResultCallback<Boolean?>, ListLoadListener, PurchasesUpdatedListener {

    /**
     * 商品详情查询回调
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // An empty details list returns before the refresh coroutine, so the screen keeps its
        // current prices.
        if (productDetailsList.isEmpty()) return
        for (productDetail in productDetailsList) {
            // Products without subscription offers, such as one-time items, are skipped.
            if (productDetail.subscriptionOfferDetails.isNullOrEmpty()) continue
            activity.subscriptionList.orEmpty().forEach {
                productDetail.subscriptionOfferDetails?.forEach { offerDetail ->
                    if (it.id == offerDetail.basePlanId) {
                        // Each phase overwrites the same three fields, so the bean keeps the last
                        // phase in the list: phases of 0 and 4990000 micros, in that order, leave
                        // 4.99.
                        offerDetail.pricingPhases.pricingPhaseList.forEach { phase ->
                            it.priceAmountMicros = (phase.priceAmountMicros.toDouble() / 1000000).toFloat()
                            it.priceCurrencyCode = phase.priceCurrencyCode
                            it.formattedPrice = phase.formattedPrice
                        }
                    }
                }
            }
        }
        activity.lifecycleScope.launch { SubscriptionActivity.SubscriptionActivityDetailCoroutine(activity).refresh() }
    }

    /**
     * 购买状态更新回调
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A non-OK code or a null purchase list returns without touching the screen.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        val list = ArrayList<Purchase>()
        purchases.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                list.add(purchase)
            }
        }
        // If every purchase is already acknowledged, the screen simply closes.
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
                    PurchaseReporter.SingletonHolder.instance.reportPurchase(true, activity.selectedBean?.id, it.orderId, activity.selectedBean?.priceAmountMicros, activity.selectedBean?.priceCurrencyCode, activity.source, activity.categoryName)
                    // The report above runs for every unacknowledged purchased item, with id and
                    // price taken from selectedBean rather than from the purchase. Only the first
                    // item seen while isRestoring is false gets a PurchaseRunnable, posted 4000 ms
                    // later.
                    if (!activity.isRestoring) {
                        activity.isRestoring = true
                        LoadingDialog.showLoading(activity, null)
                        val runnable = PurchaseRunnable(activity, it)
                        activity.mainHandler.postDelayed(runnable, 4000)
                    }
                }
            }
        }
    }

    /**
     * 缓存中的订阅列表加载完成
     */
    override fun onListLoaded() {
        val list = activity.productCache.get(CacheKey.SUBSCRIPTION_LIST)
        if (list.isNullOrEmpty()) return
        // The list is assigned as the cache returned it, without copying beans, so later price
        // writes act on those same objects.
        activity.subscriptionList = list as ArrayList<SubscriptionBean>
        activity.updateSubscriptionList()
    }

    /**
     * 状态回调：为空或 true 时开启列表动画、刷新列表并开始优惠倒计时
     */
    override fun onResult(state: Boolean?) {
        // A null state counts as success here; only an explicit false does nothing.
        if (state == null || state) {
            // Sets startAnimation on every adapter row before the single notifyDataSetChanged, so
            // all rows rebind with the flag set.
            activity.adapter?.data?.forEach {
                it.startAnimation = true
            }
            activity.adapter?.selectedBean = activity.discountBean
            activity.adapter?.notifyDataSetChanged()
            // The countdown starts only after the discount bean is already the adapter's
            // selection.
            activity.startDiscountCountdown()
        }
    }

}
