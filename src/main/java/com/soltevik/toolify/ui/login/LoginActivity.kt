/*
 * Runs a Google sign-in and exchanges the account's ID token and e-mail for the backend's user.
 * start() packs entryType and homeExtra into the intent, onCreate reads them back, and
 * onActivityResult takes the chosen account, shows a loading dialog and calls the login API. A
 * successful reply stores the user, posts ActivityEvent(1) and closes the page; any failure toasts
 * through failed().
 */
package com.soltevik.toolify.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.cache.CacheKey
import app.common.ToastUtils
import app.dialog.LoadingDialog
import app.ui.common.ActionClickListener
import app.ui.common.BaseActivity
import cache.DataCache
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.knkelly.toolify.R
import com.soltevik.toolify.entity.BaseResponseBean
import com.soltevik.toolify.entity.request.LoginParams
import com.soltevik.toolify.entity.response.UserInfo
import databinding.ActivityLoginBinding
import event.ActivityEvent
import network.ResultCallback
import network.SchedulerTransformer
import stack.ActivityStack
import ui.callback.ActionDispatcher
import user.UserManager
import utils.setDebouncedClickListener

/**
 * Google sign-in, then the backend's login. The account chooser opens at once; the page itself
 * (sign-in button, close) shows only while the audit switch is on. Closing, or a finished sign-in,
 * goes on to the home screen when entryType is 1.
 */
class LoginActivity : BaseActivity() {

    companion object {
        /**
         * Matches the chooser's result in onActivityResult; results with other codes pass through
         * untouched.
         */
        private const val SIGN_IN_REQUEST = 997

        /**
         * homeExtra may be null; the extra then holds null and onCreate reads it back as null.
         */
        fun start(context: Context, entryType: Int, homeExtra: Uri? = null) {
            context.startActivity(Intent(context, LoginActivity::class.java)
                .putExtra("entryType", entryType).putExtra("homeExtra", homeExtra))
        }
    }

    @JvmField
    var entryType = 0

    @JvmField
    var homeExtra: Uri? = null

    @JvmField
    val configStore = DataCache()

    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryType = intent.getIntExtra("entryType", 0)
        homeExtra = intent.getParcelableExtra("homeExtra")
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvClose.setOnClickListener(ActionClickListener(this))
        binding.tvLogin.setDebouncedClickListener { signIn() }
        // Asks the cache about CacheKey.AUDIT, with an ActionDispatcher on this page receiving the
        // answer.
        configStore.checkUpdate(CacheKey.AUDIT, ActionDispatcher(this))
        // Only a fresh start opens the chooser; after recreation its result still comes back to
        // onActivityResult, so opening another would stack a second chooser.
        if (savedInstanceState == null) signIn()
    }

    private fun signIn() {
        // The ID token requested for the web client id is what LoginParams later carries.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestId()
            .requestIdToken(getString(R.string.default_web_client_id)).requestProfile().build()
        startActivityForResult(GoogleSignIn.getClient(this, options).signInIntent, SIGN_IN_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != SIGN_IN_REQUEST) return
        // getResult throws ApiException when sign-in fails or is cancelled; the catch toasts and
        // returns before any network call.
        val account = try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            failed(getString(R.string.login_failed))
            return
        }
        // Both callback branches dismiss it, so each outcome clears the dialog.
        LoadingDialog.showLoading(this, null)
        val callback = object : ResultCallback<BaseResponseBean<UserInfo>>() {
            override fun onSuccess(result: BaseResponseBean<UserInfo>) {
                LoadingDialog.dismissCurrent()
                UserManager.getInstance().userInfo = result.data
                ActivityStack.post(ActivityEvent(1))
                close()
            }

            override fun onError(msg: String, code: Int) {
                LoadingDialog.dismissCurrent()
                failed(msg)
            }
        }
        stateHelper.api.login(LoginParams(account.idToken, account.email))
            .compose(SchedulerTransformer()).subscribe(callback)
        // The callback serves both as the subscriber and as the Disposable kept by stateHelper.
        stateHelper.addDisposable(callback)
    }

    /**
     * Shared by sign-in errors, which pass a string resource, and backend errors, which pass the
     * server's message.
     */
    private fun failed(msg: String) {
        ToastUtils.showToast(this, msg)
        // Without the page there is nothing left to do here.
        if (binding.root.visibility != View.VISIBLE) close()
    }

    /**
     * Reuses the close button's listener so closing from code and closing by tap take one path.
     */
    private fun close() = ActionClickListener(this).onClick(binding.tvClose)
}
