/*
 * Shows a consent page in a WebView with a checkbox and an agree button, and enables the button
 * only when the box is ticked and the page has loaded without error. WebView callbacks and the
 * reload button move the private status through loading, error and finished, and each change
 * re-evaluates the button. Tapping agree sends the consent through ConsentManagementRepo off the
 * main thread, then either shows an error toast and calls onConsentFailed or advances the hosting
 * navigator. URL loads are first offered to interceptors from the hybrid config plus a deep-link
 * handler.
 */
package com.dalveren.foody.driver.consent.ui.base

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchToMainThread
import app.debug.AppContextHolder
import app.ui.base.BaseFragment
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.hybrid.webview.CustomWebView
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.repo.ConsentManagementRepo
import com.dalveren.foody.driver.widgets.ToastUtil
import app.deeplink2.DeepLinkHandler
import app.concurrent.HandlerDispatchers
import app.resources3.HybridConfigHolder
import app.databinding.ViewIds
import kotlinx.coroutines.launch
import app.log3.LogManager.logDebug
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.navigation5.SlideNavigator
import app.util.isActivityGone
import app.util.setThrottledClick
import vn.foody.delivery.R
import app.webview.client.WebViewEvents

/**
 * Subclasses supply the consent type, toolbar title and page URL; the rest of the flow is shared.
 */
abstract class ConsentWebFragment : BaseFragment(), WebViewEvents {

    companion object {
        private const val TAG = "ConsentWebFragment"
    }

    abstract fun getConsentType(): ConsentType

    abstract fun getTitle(): String?

    abstract fun getUrl(): String?

    // 0: loading, 1: load error, 2: page finished
    private var status = 0

    /**
     * Mirrors the checkbox and is written only by onAgreeCheckedChanged.
     */
    private var checked = false

    fun getStatus() = status

    private var agreeButton: TextView? = null

    private var errorView: View? = null

    /**
     * toMutableList copies the configured list, so the add in init does not change the shared
     * config; it stays null when the config has no interceptors.
     */
    private var urlInterceptors = HybridConfigHolder.config.interceptors?.toMutableList()

    init {
        // Appended last, so configured interceptors get the first chance to claim a URL.
        urlInterceptors?.add(DeepLinkHandler(true))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_consent_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
    }

    open fun initView(view: View) {
        with(view) {
            applyToolbar(findViewById<RobotoToolBar>(ViewIds.tl_toolbar), "")
            findViewById<RobotoTextView>(ViewIds.tl_text_view).text = getTitle()
            findViewById<ImageView>(ViewIds.iv_back)?.setOnClickListener(::onBackButtonClick)
            agreeButton = findViewById<RobotoTextView>(ViewIds.tv_agree_btn)
            findViewById<CheckBox>(ViewIds.cb_agree_checkbox).setOnCheckedChangeListener(::onAgreeCheckedChanged)
            agreeButton?.setThrottledClick {
                // The repo call runs on the IO dispatcher; the toast and navigation below run
                // inside switchToMainThread.
                lifecycleScope.launch(HandlerDispatchers.ioDispatcher) {
                    val result =
                        ConsentManagementRepo.agreeConsent(getConsentType())
                    switchToMainThread {
                        // A failed result, a null value and a false value all count as failure;
                        // for example a success holding false still shows the toast.
                        if (result.isFailure || result.getOrNull() != true) {
                            ToastUtil.showToast(
                                AppContextHolder.requireContext(),
                                getString(R.string.network_error),
                                0,
                                ToastUtil.ToastIconType.ERROR
                            )
                            onConsentFailed()
                        } else {
                            proceedToNext()
                        }
                    }
                }
            }
            // The web view is added before the error view, so the error view sits above it in this
            // FrameLayout.
            val slConsent = findViewById<FrameLayout>(ViewIds.sl_consent)
            val webView = addWebView(slConsent)
            errorView = inflateErrorView(slConsent)
            errorView?.findViewById<Button>(R.id.hybrid_error_view_reload)
                ?.setOnClickListener {
                    onReloadClicked(webView, it)
                }
            // With a null URL nothing loads, status stays 0 and refreshAgreeButtonStatus never
            // enables the button.
            getUrl()?.let { url ->
                webView?.loadUrl(url)
            }
        }
    }

    open fun onConsentFailed() {}

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    open fun onBackPressed() {

    }

    private fun onAgreeCheckedChanged(cb: CompoundButton, checked: Boolean) {
        this.checked = checked
        refreshAgreeButtonStatus()
    }

    private fun onReloadClicked(webView: CustomWebView?, view: View) {
        // Resetting from 1 to 0 is needed because onPageFinished leaves an error status untouched;
        // without it the button would stay disabled after a good reload.
        status = 0
        webView?.reload()
        errorView?.visibility = View.GONE
        refreshAgreeButtonStatus()
    }

    fun isChecked() = checked

    fun createWebView(context: Context): CustomWebView {
        return try {
            CustomWebView(context)
        } catch (e: Resources.NotFoundException) {
            logInfo("BaseConsentFragment") { "createWebView() >>> Resources.NotFoundException happened while creating CustomWebView:$e" }
            val newContext = context.applicationContext
            CustomWebView(
                newContext,
                context as? Activity
            )
        }
    }

    fun inflateErrorView(webViewContainer: FrameLayout): View? {
        // Returns null when the fragment is not attached to a context.
        val context = context ?: return null
        val errorView = LayoutInflater.from(context).inflate(
            R.layout.hybrid_default_error_view,
            null
        )
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        webViewContainer.addView(errorView, params)
        return errorView
    }

    fun addWebView(webViewContainer: FrameLayout): CustomWebView? {
        // Registering this fragment as the callback is what routes page start, finish, error and
        // URL events here.
        val webView = context?.let { context ->
            createWebView(context).also { it.addWebViewCallback(this) }
        }
        webViewContainer.addView(
            webView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        return webView
    }

    fun refreshAgreeButtonStatus() {
        logDebug(TAG) { "isChecked ${isChecked()}, status ${getStatus()}" }
        // Example: ticked with status 2 enables it; ticked with status 1 or 0 keeps it disabled.
        agreeButton?.isEnabled = checked && status == 2
    }

    open fun proceedToNext() {
        val activity = activity
        // Advances only when the activity is still alive and is a SlideNavigator; otherwise the
        // agree result has no visible effect here.
        if (!isActivityGone(activity)) {
            if (activity is SlideNavigator) {
                activity.showNext()
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        logDebug(TAG) { "shouldOverrideUrlLoading $url" }
        // any stops at the first interceptor whose check passes; with no context no interceptor is
        // asked, and returning false lets the WebView load the URL itself.
        if (urlInterceptors?.any {
                val ctx = context
                ctx != null && it.check(ctx, url)
            } == true) {
            logDebug(TAG) { "shouldOverrideUrlLoading process by interceptor" }
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        logWarning(TAG) { "onPageStarted ${getStatus()}" }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        logWarning(TAG) { "onPageFinished ${getStatus()}" }
        // An error reported before the page finishes keeps status at 1, so the button stays
        // disabled until onReloadClicked resets it.
        if (status != 1) {
            status = 2
        }
        refreshAgreeButtonStatus()
    }

    override fun onReceivedError(
        webView: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        logInfo(TAG) { "onReceivedError $errorCode $description $failingUrl" }
        // The error view stays visible until the user taps reload.
        errorView?.visibility = View.VISIBLE
        status = 1
        refreshAgreeButtonStatus()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {

    }

}
