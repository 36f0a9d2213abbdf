/*
 * Lists one-time goods with their Play prices and buys the one picked. onCreate wires the list and
 * buttons to helper listeners, builds a BillingClient and a sign-in client, then shows the goods
 * from DataCache or has them loaded for BuyActivityBillingListener. updateSubscriptionList selects
 * the flagged good and queries prices at once or connects first through BuyBillingRetry;
 * BuyActivityDetailCoroutine.refresh re-sets the list on the adapter. A sign-in result leads to
 * launchPurchase, whose details go to PurchaseActionListener, and OrderCallback passes the
 * server's order id with the details to AppTaskRunnable on the UI thread. billingReady decides at
 * each step whether a connection must be opened first.
 */
package com.soltevik.toolify.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat.requireViewById
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.BuyActivityBillingListener
import app.billing.BuyBillingListener
import app.billing.BuyBillingRetry
import app.billing.BuyCloseClick
import app.billing.BuyGoodAdapter
import app.billing.BuyPlanSelected
import app.billing.BuyTermsClick
import app.billing.BuyWebClick
import app.billing.PurchaseSubmitClick
import app.cache.CacheKey
import app.common.ToastUtils
import app.dialog.ConfirmDialog
import app.home.listener.PurchaseActionListener
import app.task.AppTaskRunnable
import app.ui.common.BaseActivity
import cache.DataCache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.knkelly.toolify.R
import com.soltevik.toolify.entity.BaseResponseBean
import com.soltevik.toolify.entity.GooglePayBean
import com.soltevik.toolify.entity.SubscriptionBean
import network.ResultCallback
import utils.setDebouncedClickListener

/**
 * 购买页: one-time goods bought through Google Play against an order of the server, whose id
 * travels in the purchase as the obfuscated account id.
 */
class BuyActivity : BaseActivity() {

    companion object {
        const val UNSET: Int = 0
        /**
         * Both constants are 0; sign-in results are matched against signInRequestCode instead.
         */
        const val REQUEST_CODE: Int = 0
    }

    /**
     * Set to null in onDestroy; every use here goes through ?., so a late call does nothing.
     */
    @JvmField var billingClient: BillingClient? = null
    /**
     * True lets queries go out directly; false sends each step through startConnection with a
     * listener that carries it on.
     */
    @JvmField var billingReady = false
    @JvmField var isRestoring = false
    /**
     * Copies of the cached goods; the adapter is given this very list.
     */
    @JvmField var subscriptions: ArrayList<SubscriptionBean>? = null
    /**
     * Its id is the product bought once sign-in returns.
     */
    @JvmField var selectedSubscription: SubscriptionBean? = null
    @JvmField var subscriptionAdapter: BuyGoodAdapter? = null
    @JvmField var googleSignInClient: GoogleSignInClient? = null
    @JvmField var signInRequestCode = 997
    /** Passed on as the category of the analytics events (extra "categoryName"). */
    @JvmField var eventSource: String? = null
    /** Passed on as the source of the analytics events (extra "source"). */
    @JvmField var eventScene: String? = null
    val mainHandler = Handler(Looper.getMainLooper())
    val productCache = DataCache()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy)
        eventScene = intent.getStringExtra("source")
        eventSource = intent.getStringExtra("categoryName")

        subscriptionAdapter = BuyGoodAdapter().apply { itemClickListener = BuyPlanSelected(this@BuyActivity)::invoke }
        requireViewById<RecyclerView>(this, R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@BuyActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = subscriptionAdapter
        }
        requireViewById<View>(this, R.id.iv_close).setDebouncedClickListener(BuyCloseClick(this)::invoke)
        requireViewById<View>(this, R.id.tv_terms).setDebouncedClickListener(BuyTermsClick(this)::invoke)
        requireViewById<View>(this, R.id.tv_policy).setDebouncedClickListener(BuyWebClick(this)::invoke)
        requireViewById<View>(this, R.id.tv_submit).setDebouncedClickListener(PurchaseSubmitClick(this)::invoke)

        // Purchase updates reach BuyActivityBillingListener; the Billing library requires
        // enablePendingPurchases before build().
        billingClient = BillingClient.newBuilder(this)
            .setListener(BuyActivityBillingListener(this))
            .enablePendingPurchases()
            .build()
        // Same options as LoginActivity, so the signed-in account carries an ID token for the web
        // client id.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail().requestId().requestIdToken(getString(R.string.default_web_client_id)).requestProfile().build()
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions)

        // Three cases: null means never loaded, so it is loaded for BuyActivityBillingListener; an
        // empty list shows nothing; otherwise copies are shown at once.
        val cached = productCache.get(CacheKey.GOOD_LIST)
        if (cached == null) {
            productCache.loadData(CacheKey.GOOD_LIST, BuyActivityBillingListener(this))
        } else if (cached.isNotEmpty()) {
            subscriptions = ArrayList(cached.map { it.copy() }) // a pick must not change the cached goods
            updateSubscriptionList()
        }
    }

    /** Shows the goods, selects the flagged one and fetches their Play prices. */
    fun updateSubscriptionList() {
        // The local copy lets the null-or-empty check smart-cast; such a list leaves the adapter
        // as it was.
        val list = subscriptions
        if (list.isNullOrEmpty()) return
        // Each flagged good overwrites the one before, so with two flagged the later wins; with
        // none flagged the earlier selection stays.
        list.forEach { if (it.isSelect) selectedSubscription = it }
        subscriptionAdapter?.setNewInstance(list)
        subscriptionAdapter?.notifyDataSetChanged()
        // When not ready, BuyBillingRetry gets the connection result together with this list.
        if (billingReady) {
            queryProductDetails(list)
        } else {
            billingClient?.startConnection(BuyBillingRetry(this, list))
        }
    }

    /** Asks Play for the one-time products of the goods; BuyActivityBillingListener takes the prices. */
    fun queryProductDetails(list: ArrayList<SubscriptionBean>) {
        // Unless this feature check answers OK, no prices are requested.
        if (billingClient?.isFeatureSupported("fff")?.responseCode != BillingResponseCode.OK) return
        // Goods without an id are dropped; ids [a, null, b] give two INAPP products.
        val products = list.mapNotNull { it.id }.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.INAPP).build()
        }
        billingClient?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), BuyActivityBillingListener(this))
    }

    /** Buys one product: its details, then a server order (PurchaseActionListener), then the Play flow. */
    fun launchPurchase(productId: String) {
        // A null client, or a code other than OK and FEATURE_NOT_SUPPORTED, does nothing.
        val billingResult = billingClient?.isFeatureSupported("fff")
        if (billingResult?.responseCode == BillingResponseCode.OK) {
            val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
            billingClient?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(), PurchaseActionListener(this, productId))
        } else if (billingResult?.responseCode == BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            ToastUtils.showToast(this, "Please upgrade google Framework")
        }
    }

    /** The server did not confirm the purchase: asks whether to check again (PurchaseActionListener). */
    fun onPurchaseVerifyFailed(purchase: Purchase) {
        ConfirmDialog(this).apply {
            updateTexts(getString(R.string.buy_verify_failed), null, getString(R.string.cancel), getString(R.string.sure))
            // Unchecked cast: the dialog's Boolean answer reaches a PurchaseActionListener holding
            // the purchase in question.
            @Suppress("UNCHECKED_CAST")
            callback = PurchaseActionListener(this@BuyActivity, purchase) as app.ui.common.ResultCallback<Boolean>
            show()
        }
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != signInRequestCode) return
        try {
            // A failed or cancelled sign-in throws here and lands in the catch, so nothing is
            // bought.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val productId = selectedSubscription?.id
            // Goes on only with a stored account and a chosen good whose id is not empty.
            if (GoogleSignIn.getLastSignedInAccount(this) == null || productId.isNullOrEmpty()) return
            if (billingReady) {
                launchPurchase(productId)
            } else {
                // BuyBillingListener gets the connection result along with the product id.
                billingClient?.startConnection(BuyBillingListener(this, productId))
            }
        } catch (e: ApiException) {
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Closing the connection and clearing the handler keep callbacks and posts from acting on
        // a destroyed page.
        billingClient?.endConnection()
        billingClient = null
        googleSignInClient = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** Shows the goods again once their prices came in. */
    class BuyActivityDetailCoroutine(private val activity: BuyActivity) {
        /**
         * Reads the activity's current list on each call, so a replaced list is shown too.
         */
        fun refresh() {
            activity.subscriptionAdapter?.setNewInstance(activity.subscriptions)
            activity.subscriptionAdapter?.notifyDataSetChanged()
        }
    }

    /** The server order for the product: its id goes to Play as the purchase's account id (AppTaskRunnable). */
    class OrderCallback(private val activity: BuyActivity, private val productDetails: List<ProductDetails>) :
        ResultCallback<BaseResponseBean<GooglePayBean>>() {

        override fun onSuccess(result: BaseResponseBean<GooglePayBean>) {
            val orderId = result.data?.id
            // A missing or empty order id counts as failure despite the reply; for example, null
            // data toasts the backend's msg and stops.
            if (orderId.isNullOrEmpty()) {
                ToastUtils.showToast(activity, result.msg)
                return
            }
            // Only the first product detail goes on, with the order id; runOnUiThread runs it at
            // once when already on the main thread.
            activity.runOnUiThread(AppTaskRunnable(productDetails[0], orderId, activity))
        }

        /**
         * Errors only toast; no Play flow starts.
         */
        override fun onError(msg: String, code: Int) {
            ToastUtils.showToast(activity, msg)
        }
    }
}
