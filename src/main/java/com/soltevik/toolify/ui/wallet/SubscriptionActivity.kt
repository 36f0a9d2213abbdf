/*
 * Shows subscription plans and buys one through Play, where every query names the single product
 * id read from AppUtils.getProChannel. onCreate reports a subscribe_show event, wires the list and
 * buttons to helper listeners, builds billing and sign-in clients, and loads the discount and the
 * plan list, whose result goes to SubscriptionActivityBillingListener. updateSubscriptionList
 * preselects a plan and fetches prices at once or connects through QueryRetryCallback; refresh()
 * then redraws and offers the discount. After sign-in, launchSubscription hands the product's
 * details and the plan id to PurchaseActionListener. subscribeMode decides at each step whether a
 * connection must be opened first.
 */
package com.soltevik.toolify.ui.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AgreementClick
import app.billing.CloseClick
import app.billing.PlanSelectAction
import app.billing.PrivacyClick
import app.billing.PurchaseResultCallback
import app.billing.QueryRetryCallback
import app.billing.SubscribeSubmitClick
import app.billing.SubscriptionActivityBillingListener
import app.billing.SubscriptionGoodAdapter
import app.cache.CacheKey
import app.common.AppUtils
import app.common.ForegroundState
import app.common.ToastUtils
import app.dialog.ConfirmDialog
import app.dialog.DiscountDialog
import app.home.listener.PurchaseActionListener
import app.purchase.PurchaseReporter
import app.task.AppTaskRunnable
import app.ui.common.BaseActivity
import app.ui.common.ResultCallback
import cache.DataCache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.knkelly.toolify.R
import com.soltevik.toolify.entity.SubscriptionBean
import utils.setDebouncedClickListener

/**
 * Subscribe page: the plans with their Play prices; submit signs in with Google, then buys the
 * plan's offer on Play, and the server is asked for the VIP state. A discount the backend offers is
 * shown once per page.
 */
class SubscriptionActivity : BaseActivity() {

    companion object {
        const val UNSET: Int = 0
        const val DEFAULT_STATE: Int = 0
        /** How long an accepted discount stays on the plans. */
        const val DISCOUNT_MILLIS = 10 * 60 * 1000L

        /**
         * Lets Java callers use start with or without categoryName.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, source: String?, isPriching: Boolean?, categoryName: String? = null) {
            // A null isPriching is stored as false: null gives false, true gives true.
            context.startActivity(Intent(context, SubscriptionActivity::class.java)
                .putExtra("source", source)
                .putExtra("isPriching", isPriching == true)
                .putExtra("categoryName", categoryName))
        }
    }

    @JvmField
    var billingClient: BillingClient? = null
    /**
     * True lets queries go out directly; false opens a connection first, with a listener that
     * carries the step on.
     */
    @JvmField
    var subscribeMode = false
    @JvmField
    var subscriptionList: ArrayList<SubscriptionBean>? = null
    /**
     * Its id is the plan bought once sign-in returns.
     */
    @JvmField
    var selectedBean: SubscriptionBean? = null
    @JvmField
    var isRestoring = false
    @JvmField
    var categoryName: String? = null
    var source: String? = null
    @JvmField
    var adapter: SubscriptionGoodAdapter? = null
    /**
     * Set by the first showDiscount; once it is non-null, no further discount dialog opens on this
     * page.
     */
    var discountBean: SubscriptionBean? = null
    @JvmField
    var googleSignInClient: GoogleSignInClient? = null
    @JvmField
    var requestCode = 997
    val mainHandler = Handler(Looper.getMainLooper())
    val productCache = DataCache()
    /**
     * Set in onCreate before anything builds a query from it.
     */
    var appGoogleConfig = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        appGoogleConfig = AppUtils.getProChannel(this)
        source = intent.getStringExtra("source")
        categoryName = intent.getStringExtra("categoryName")
        // type is pro when the isPriching extra is true, else vip; source joins the foreground
        // activity names; a missing categoryName is reported as none.
        PurchaseReporter.SingletonHolder.instance.trackEventWithParams("subscribe_show", hashMapOf<String, Any>(
            "type" to if (intent.getBooleanExtra("isPriching", false)) "pro" else "vip",
            "source" to ForegroundState.InstanceHolder.instance.joinActivityNames(),
            "categoryName" to (categoryName ?: "none")))

        adapter = SubscriptionGoodAdapter().apply { itemClickListener = PlanSelectAction(this@SubscriptionActivity) }
        // !! fails at once if the layout lacks a view, rather than on a later tap.
        findViewById<RecyclerView>(R.id.rv_subscription)!!.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<View>(R.id.iv_close)!!.setDebouncedClickListener(CloseClick(this))
        findViewById<View>(R.id.tv_agreement)!!.setDebouncedClickListener(AgreementClick(this))
        findViewById<View>(R.id.tv_privacy)!!.setDebouncedClickListener(PrivacyClick(this))
        findViewById<View>(R.id.tv_subscribe)!!.setDebouncedClickListener(SubscribeSubmitClick(this))

        // Purchase updates reach SubscriptionActivityBillingListener; the Billing library requires
        // enablePendingPurchases before build().
        billingClient = BillingClient.newBuilder(this)
            .setListener(SubscriptionActivityBillingListener(this))
            .enablePendingPurchases()
            .build()
        // Same options as LoginActivity, so the account carries an ID token for the web client id.
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestProfile()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions)

        // load fills the discount entry that showDiscount later reads with get; loadData hands the
        // plan list to SubscriptionActivityBillingListener.
        productCache.load(CacheKey.DISCOUNT)
        productCache.loadData(CacheKey.SUBSCRIPTION_LIST, SubscriptionActivityBillingListener(this))
    }

    /**
     * Every query names the one SUBS product appGoogleConfig, whichever plan is picked.
     */
    private fun productQuery(): QueryProductDetailsParams {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(appGoogleConfig).setProductType(BillingClient.ProductType.SUBS).build()
        return QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
    }

    /** Buys the plan: the product's details come to PurchaseActionListener, which launches its offer. */
    fun launchSubscription(sku: String) {
        val billingResult = billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        // A null client or any other code does nothing; FEATURE_NOT_SUPPORTED only toasts.
        when (billingResult?.responseCode) {
            // The plan id travels with the listener, since the query names only the product.
            BillingClient.BillingResponseCode.OK ->
                billingClient?.queryProductDetailsAsync(productQuery(), PurchaseActionListener(this, sku))
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED ->
                ToastUtils.showToast(this, "Please upgrade google Framework")
        }
    }

    /** Asks Play for the prices of the product's plans. */
    fun queryInitProductDetail(sku: String) {
        if (billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)?.responseCode == BillingClient.BillingResponseCode.OK) {
            billingClient?.queryProductDetailsAsync(productQuery(), SubscriptionActivityBillingListener(this))
        }
    }

    /** Shows the loaded plans, the one the backend flags preselected, then fetches their prices. */
    fun updateSubscriptionList() {
        val list = subscriptionList ?: return
        // The last flagged plan wins, and with none flagged the selection is cleared; flags [true,
        // false, true] select the third plan.
        selectedBean = list.lastOrNull { it.isSelect }
        adapter?.setNewInstance(list)
        if (subscribeMode) {
            queryInitProductDetail(appGoogleConfig)
        } else {
            // QueryRetryCallback gets the connection result along with the product id.
            billingClient?.startConnection(QueryRetryCallback(this, appGoogleConfig))
        }
    }

    /** Offers the backend's discount once, when the plans have their prices. */
    fun showDiscount() {
        val discount = productCache.get(CacheKey.DISCOUNT)
        // No discount in the cache, or one already shown, ends here, which keeps it to one dialog
        // per page.
        if (discount == null || discountBean != null) return
        discountBean = discount
        DiscountDialog(this).apply {
            callback = SubscriptionActivityBillingListener(this@SubscriptionActivity)
            // Posted rather than run inline, so the AppTaskRunnable with the discount's sumbol and
            // sumbolPrice runs on the main thread on a later pass of its loop.
            mainHandler.post(AppTaskRunnable(this, discount.sumbol, discount.sumbolPrice))
            show()
        }
    }

    /** The accepted discount shows on the plans for DISCOUNT_MILLIS. */
    fun startDiscountCountdown() {
        // After 10 × 60 × 1000 = 600000 ms the adapter's selectedBean is cleared and the rows are
        // redrawn; onDestroy drops the post if the page closes first.
        mainHandler.postDelayed({
            adapter?.selectedBean = null
            adapter?.notifyDataSetChanged()
        }, DISCOUNT_MILLIS)
    }

    /** The server didn't confirm the purchase: confirming asks it again. */
    fun showSubscriptionTips(purchase: Purchase) {
        ConfirmDialog(this).apply {
            updateTexts(getString(R.string.subscription_tips), null, getString(R.string.cancel), getString(R.string.sure))
            // Unchecked cast: the dialog's Boolean answer reaches a PurchaseActionListener holding
            // this purchase.
            @Suppress("UNCHECKED_CAST")
            callback = PurchaseActionListener(this@SubscriptionActivity, purchase) as ResultCallback<Boolean>
            show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is the field; the bare name is the parameter.
        if (requestCode != this.requestCode) return
        try {
            // A failed or cancelled sign-in throws and lands in the catch, so nothing is bought.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val planId = selectedBean?.id
            if (!planId.isNullOrEmpty()) {
                // Connected: buy at once; otherwise PurchaseResultCallback gets the connection
                // result with the plan id.
                if (subscribeMode) launchSubscription(planId) else billingClient?.startConnection(PurchaseResultCallback(this, planId))
            }
        } catch (e: ApiException) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
        billingClient = null
        // Drops pending discount and countdown posts so none runs on a destroyed page.
        mainHandler.removeCallbacksAndMessages(null)
    }

    class SubscriptionActivityDetailCoroutine(private val activity: SubscriptionActivity) {
        /** Shows the plans with the prices Play gave them. */
        fun refresh() {
            activity.adapter?.setNewInstance(activity.subscriptionList)
            activity.adapter?.notifyDataSetChanged()
            activity.showDiscount()
        }
    }
}
