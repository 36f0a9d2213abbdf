/*
 * Shows a paged list of subscription plans, preselects the plan after the user's current one, and
 * runs Google Play Billing and Google Sign-In for the purchase. onCreate reads intent extras,
 * wires the adapter and click handlers, and builds the billing and sign-in clients. It then loads
 * the plan list from a DataCache or through an async load. refreshList sets which plans are
 * clickable and selected, pushes them to the adapter, then fetches product details either directly
 * or after starting a billing connection. Many fields are public or @JvmField, and each listener
 * and click object built here receives this activity, so state such as billingReady and
 * selectedSubscription is shared with them.
 */
package com.soltevik.toolify.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.common.BaseActivity
import app.home.listener.PurchaseActionListener
import app.cache.CacheKey
import cache.DataCache
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.soltevik.toolify.entity.BaseResponseBean
import com.soltevik.toolify.entity.SubscriptionBean
import com.soltevik.toolify.entity.TitleBean
import com.soltevik.toolify.entity.response.VIPInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import databinding.ActivitySubscriptionUpdateBinding
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import network.ResultCallback
import app.purchase.PurchaseReporter
import app.billing.SubscriptionBillingListener
import app.billing.SubscriptionBillingRetry
import app.billing.SubscriptionCloseClick
import app.billing.SubscriptionGoodAdapter
import app.billing.SubscriptionPlanSelected
import app.billing.SubscriptionSubmitClick
import app.billing.SubscriptionTermsClick
import app.billing.SubscriptionUpdateBillingListener
import app.billing.SubscriptionWebClick
import app.billing.WalletDetailAdapter
import user.UserManager
import app.common.AppUtils
import app.common.ForegroundState
import app.common.ToastUtils
import utils.setDebouncedClickListener

/**
 * 升级/订阅 页面
 */
class SubscriptionUpdateActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG : Int = 0
    }
    lateinit var binding: ActivitySubscriptionUpdateBinding

    /**
     * Set in onCreate from AppUtils.getProChannel; the product-details queries in refreshList and
     * launchPurchase are both built from this id.
     */
    var appGoogleConfig: String = ""

    /**
     * Id of the plan the user already holds, or empty when VipInfo is null or not active;
     * refreshList looks it up to set selectedIndex.
     */
    var currentSubscriptionCode: String? = ""
    /**
     * Index of the current plan in subscriptions, -1 when nothing matched; refreshList only
     * assigns it on a match and never resets it.
     */
    var selectedIndex = -1
    /**
     * Plan to buy. refreshList sets it to the plan after the current one, or to a plan already
     * flagged isSelect; onActivityResult reads its id after sign-in.
     */
    @JvmField
    var selectedSubscription: SubscriptionBean? = null


    /**
     * Every pending callback and message on it is cleared in onDestroy.
     */
    var mainHandler: Handler? = Handler(Looper.getMainLooper())
    var categoryName: String? = ""
    var sourceName: String? = ""
    /**
     * Read from the intent; it picks "pro" or "vip" as the type of the subscribe_show event.
     */
    var isPriching: Boolean? = false
    /**
     * Passed to the BillingClient builder, so purchase updates arrive through this listener, which
     * is built with code 0.
     */
    val purchaseListener: PurchasesUpdatedListener = SubscriptionUpdateBillingListener(this, 0)

    @JvmField
    var billingClient: BillingClient? = null
    /**
     * When false, callers start a billing connection with a listener that carries the product id
     * instead of querying directly.
     */
    @JvmField
    var billingReady = false
    @JvmField
    var isProcessing = false


    // Google sign-in (for purchases)
    @JvmField
    var googleSignInClient:  GoogleSignInClient? = null
    /**
     * Matched in onActivityResult to pick out the Google Sign-In result from other activity
     * results.
     */
    @JvmField
    var signInRequestCode = 996

    /**
     * Set on the RecyclerView first, then replaced by subscriptionAdapter a few steps later in
     * onCreate.
     */
    var placeholderAdapter: WalletDetailAdapter? = null
    @JvmField
    var subscriptionAdapter: SubscriptionGoodAdapter? = null
    @JvmField
    var subscriptions: ArrayList<SubscriptionBean> = ArrayList()




    val subscriptionCache = DataCache()


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated against decorView for layout params but not attached;
        // setContentView attaches it.
        binding = ActivitySubscriptionUpdateBinding.inflate(layoutInflater, decorView, false)
        setContentView(binding.root
        )
        appGoogleConfig = AppUtils.getProChannel(this)
        sourceName = intent.getStringExtra("source")
        isPriching = intent.getBooleanExtra("isPriching",false)
        categoryName = intent.getStringExtra("categoryName")
        PurchaseReporter.SingletonHolder.instance.trackEventWithParams("subscribe_show",
            HashMap<String, Any>().apply {
                this["type"] = if (isPriching == true) "pro" else "vip"
                // The source value sent is the joined names of foreground activities, not the
                // "source" intent extra.
                this["source"] = ForegroundState.InstanceHolder.instance.joinActivityNames()
                this["categoryName"] = categoryName ?: "none"
            }
        )

        // 列表
        placeholderAdapter = WalletDetailAdapter()
        binding.recyclerView.adapter = placeholderAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        subscriptionAdapter = SubscriptionGoodAdapter().apply {
            itemClickListener = SubscriptionPlanSelected(this@SubscriptionUpdateActivity)
        }
        binding.recyclerView.adapter = subscriptionAdapter

        // Makes scrolling settle on one plan at a time.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        // current subscription code (by server VIP info)
        val vip = UserManager.getInstance().getVipInfo()
        // An inactive or missing VIP record counts as no current plan, so refreshList will not
        // preselect a following plan.
        currentSubscriptionCode = if (vip != null && vip.isViping) vip.subscriptionCode else ""
        subscriptionAdapter?.selectedId = currentSubscriptionCode

        binding.tvSwitch.setDebouncedClickListener (   SubscriptionSubmitClick(this))
        binding.ivClose.setDebouncedClickListener (   SubscriptionCloseClick(this))
        binding.tvTerms.setDebouncedClickListener (   SubscriptionTermsClick(this))
        binding.tvPolicy.setDebouncedClickListener (   SubscriptionWebClick(this))


        // enablePendingPurchases is required by the Play Billing library before build. The client
        // is only built here and is not yet connected.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()

        // Google Sign-In config
        val signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .requestIdToken(getString(com.knkelly.toolify.R.string.default_web_client_id))
            .requestProfile()
            .build()
        // Kept so that refreshList can tell the activity is still alive; onDestroy sets it to
        // null.
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions)

        // load subscription list
        val category = CacheKey.SUBSCRIPTION_LIST
        // Three cases: with no entry, an async load starts with a listener built with code 2; a
        // non-empty entry is cast and shown at once; an empty entry leaves the list empty and
        // loads nothing.
        val cached = subscriptionCache.get(category)
        if (cached == null) {
            subscriptionCache.loadData(category, SubscriptionUpdateBillingListener(this, 2))
        } else if (cached.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            subscriptions = cached as ArrayList<SubscriptionBean>
            refreshList()
        }
    }

    /**
     * Runs the feature check, then builds a one-product SUBS query for appGoogleConfig and hands
     * the details to PurchaseActionListener with subscriptionId. FEATURE_NOT_SUPPORTED shows an
     * upgrade toast. Any other non-OK code, or a null client (a null response code), does nothing.
     */
    fun launchPurchase(subscriptionId: String) {
        val billingResult = billingClient?.isFeatureSupported("fff")
        if (billingResult?.responseCode ==                    BillingResponseCode.OK)
        {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(appGoogleConfig).setProductType(BillingClient.ProductType.SUBS)
                .build()
                .let { QueryProductDetailsParams.newBuilder().setProductList(listOf(it)).build() }
                .let {
                    billingClient?.queryProductDetailsAsync(it, PurchaseActionListener(this, subscriptionId))
                }
        } else {
            when(billingResult?.responseCode ){
                BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                    ToastUtils.showToast(this@SubscriptionUpdateActivity, "Please upgrade google Framework")
                }
            }
        }
    }

    /**
     * Returns at once on a null or empty id. Otherwise, and only when the feature check is OK, it
     * queries that single SUBS product and hands the details to a listener built with code 3. It
     * shows no message on failure.
     */
    fun queryProductDetails(subscriptionId: String?) {
        if (subscriptionId.isNullOrEmpty()) return
        val billingResult = billingClient?.isFeatureSupported("fff")
        if (billingResult?.responseCode == BillingResponseCode.OK) {
            ArrayList<QueryProductDetailsParams.Product>().apply {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(subscriptionId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                    .also { add(it) }
            }.let {
                QueryProductDetailsParams.newBuilder().setProductList(it).build()
            }.also {
                billingClient?.queryProductDetailsAsync(it, SubscriptionUpdateBillingListener(this, 3))
            }
        }
    }

    /**
     * Confirm dialog offering the subscription; its callback is a listener built with code 1.
     */
    fun showSubscribeDialog() {
        ConfirmDialog(this).apply{
            updateTexts(
                getString(com.knkelly.toolify.R.string.all_sub_title),
                getString(com.knkelly.toolify.R.string.all_sub_content),
                getString(com.knkelly.toolify.R.string.cancel),
                getString(com.knkelly.toolify.R.string.buy)
            )
            callback = SubscriptionUpdateBillingListener(this@SubscriptionUpdateActivity, 1)
            show()
        }
    }

    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes only reach the base class.
        if (requestCode == signInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed. The catch below then ends
                // handling, so no purchase starts.
                val account = task.getResult(ApiException::class.java)
                //  If sign-in succeeded, continue purchase
                if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                    val subId = selectedSubscription?.id
                    if (!subId.isNullOrEmpty()) {
                        val productId = selectedSubscription?.id!!
                        // Buys directly on a ready connection. Otherwise it connects first, and
                        // the listener holds the product id.
                        if (billingReady)
                            launchPurchase(productId)
                        else
                            billingClient?.startConnection(SubscriptionBillingListener(this,productId))
                    }
                }
            } catch (e: ApiException) {
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Ends the billing connection and drops both clients so later callbacks find null and skip
        // their calls.
        billingClient?.endConnection()
        billingClient = null
        googleSignInClient = null
        mainHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Example: plans [A,B,C] with current code A give selectedIndex 0. A becomes not clickable and
     * not selected, B clickable, selected and stored in selectedSubscription, C clickable but not
     * selected. With no match, flags stay as loaded, and selectedSubscription becomes the last
     * plan already flagged isSelect.
     */
    fun refreshList() {
        // An empty list returns before the adapter update and the product query.
        if (subscriptions.isEmpty()) return

        if (!currentSubscriptionCode.isNullOrEmpty()) {
            subscriptions.forEachIndexed { i, item ->
                if (item.id == currentSubscriptionCode) selectedIndex = i
            }
        }

        subscriptions.forEachIndexed { i, item ->
            when {
                selectedIndex >= 0 -> {
                    if (i <= selectedIndex) {
                        item.isClick = false
                        item.isSelect = false
                    } else {
                        item.isClick = true
                        if (selectedIndex + 1 == i) {
                            item.isSelect = true
                            selectedSubscription = item
                        } else {
                            item.isSelect = false
                        }
                    }
                }
                else -> {
                    if (item.isSelect) selectedSubscription = item
                }
            }
        }

        subscriptionAdapter?.setData(subscriptions)
        subscriptionAdapter?.notifyDataSetChanged()

        // Skipped once onDestroy has cleared the sign-in client.
        googleSignInClient?.let {
            it.signInIntent
            // 顺手预取价格
            val appId = appGoogleConfig
            // Prefetches the price for appGoogleConfig, connecting first when billing is not ready
            // yet.
            if (billingReady) {
                queryProductDetails(appId)
            } else {
                billingClient?.startConnection(SubscriptionBillingRetry(this,appId))
            }
        }
    }




    /**
     * Always reports true to BaseActivity.
     */
    override fun isLoginPage() :Boolean {
        return true
    }

    /**
     * No title bar data is supplied.
     */
    override fun getTitleBean(): TitleBean? {
        return null
    }






    /**
     * Pushes the activity's current list into the adapter and redraws it without recomputing the
     * click and selection flags that refreshList sets.
     */
    class RefreshListCoroutine(private val activity: SubscriptionUpdateActivity) {
        fun refresh() {
            activity.subscriptionAdapter?.setData(activity.subscriptions)
            activity.subscriptionAdapter?.notifyDataSetChanged()
        }
    }

    // Refreshes the stored VIP info; on failure or without a VIP status the logout dialog is shown
    class VipInfoCallback(
        private val activity: SubscriptionUpdateActivity,
        private val purchase: Purchase
    ) : ResultCallback<BaseResponseBean<VIPInfo>>() {

        /**
         * Stores the returned VIP data even when it is null, then closes the loading dialog before
         * choosing to finish or show the dialog.
         */
        override fun onSuccess(result: BaseResponseBean<VIPInfo>) {
            val data = result.data
            UserManager.getInstance().setVipInfo(data)
            LoadingDialog.dismissCurrent()
            if (data?.vipStatus != null) {
                activity.finish()
            } else {
                activity.showLogoutDialog(purchase)
            }
        }

        /**
         * Any error message or code leads to the same dialog for this purchase.
         */
        override fun onError(msg: String, code: Int) {
            LoadingDialog.dismissCurrent()
            activity.showLogoutDialog(purchase)
        }
    }

    /**
     * Dialog with the logout text as title and no body. Its result goes to a
     * PurchaseActionListener built with the purchase, cast to a Boolean callback.
     */
    fun showLogoutDialog(purchase: Purchase) {
        ConfirmDialog(this).apply{
            updateTexts(
                getString(com.knkelly.toolify.R.string.logout_content),
                null,
                getString(com.knkelly.toolify.R.string.cancel),
                getString(com.knkelly.toolify.R.string.sure)
            )
            callback = PurchaseActionListener(this@SubscriptionUpdateActivity,purchase) as app.ui.common.ResultCallback<Boolean>
            show()
        }
    }
}
