/*
 * Fills the buy screen's one-time products with store prices and reacts to purchase results.
 * onListLoaded puts copies of the cached beans into activity.subscriptions.
 * onProductDetailsResponse then writes prices into the beans whose id matches a product id and
 * refreshes the screen, so the list has to be loaded first for any price to land.
 * onPurchasesUpdated closes the screen when no purchase is pending. Otherwise it shows a loading
 * dialog and schedules a PurchaseRunnable, guarded by activity.isRestoring.
 */
package app.billing

import androidx.lifecycle.lifecycleScope
import app.cache.CacheKey
import app.cache.ListLoadListener
import app.dialog.LoadingDialog
import app.task.PurchaseRunnable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.soltevik.toolify.entity.SubscriptionBean
import com.soltevik.toolify.ui.wallet.BuyActivity
import kotlinx.coroutines.launch

/**
 * 购买页的结算回调：商品详情查询、购买状态更新与缓存列表加载。
 */
class BuyActivityBillingListener(val activity: BuyActivity) : ProductDetailsResponseListener, PurchasesUpdatedListener, ListLoadListener {

    /**
     * 商品详情查询回调
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // A non-OK response leaves prices untouched and skips the refresh; an OK response with an
        // empty list still reaches the refresh below.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        if (productDetailsList.isNotEmpty()) {
            // orEmpty turns a null subscriptions list into an empty one, so details that arrive
            // before onListLoaded update nothing.
            val list = activity.subscriptions.orEmpty()
            productDetailsList.forEach { detail ->
                list.forEach {
                    if (it.id == detail.productId) {
                        it.formattedPrice = detail.oneTimePurchaseOfferDetails?.formattedPrice
                        // Converts micros to major units: 1990000 micros becomes 1.99. A product
                        // without one-time offer details gets 0.0 while its formatted price and
                        // currency become null.
                        it.priceAmountMicros = ((detail.oneTimePurchaseOfferDetails?.priceAmountMicros?.toDouble() ?: 0.0) / 1000000).toFloat()
                        it.priceCurrencyCode = detail.oneTimePurchaseOfferDetails?.priceCurrencyCode
                    }
                }
            }
        }
        // The refresh runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch { BuyActivity.BuyActivityDetailCoroutine(activity).refresh() }
    }

    /**
     * 购买状态更新回调
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A non-OK code, such as a user cancel, or a null list returns without closing the screen.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        val list = ArrayList<Purchase>()
        purchases.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                list.add(purchase)
            }
        }
        // When every reported purchase is already acknowledged there is nothing to process, so the
        // screen closes.
        if (list.isEmpty()) {
            activity.finish()
            return
        }

        list.forEach {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!it.isAcknowledged) {
                    // 关闭可能存在的旧弹窗
                    LoadingDialog.dismissCurrent()
                    // Only the first qualifying purchase seen while isRestoring is false shows the
                    // dialog and schedules work. Later ones in this batch, and later callbacks,
                    // are skipped while the flag stays true.
                    if (!activity.isRestoring) {
                        activity.isRestoring = true
                        LoadingDialog.showLoading(activity, null)
                        val runnable = PurchaseRunnable(activity, it)
                        // The runnable runs on the main handler after 2000 ms, and the loading
                        // dialog stays up meanwhile.
                        activity.mainHandler.postDelayed(runnable, 2000)
                    }
                }
            }
        }
    }

    /**
     * 缓存中的商品列表加载完成
     */
    override fun onListLoaded() {
        val list = activity.productCache.get(CacheKey.GOOD_LIST)
        if (list.isNullOrEmpty()) return
        // Each cached bean is shallow-copied, so price writes from onProductDetailsResponse change
        // the activity's beans and not the objects held in the cache.
        activity.subscriptions = ArrayList((list as ArrayList<SubscriptionBean>).map { it.copy() })
        activity.updateSubscriptionList()
    }

}
