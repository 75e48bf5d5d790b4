/*
 * Runs a card 3-D Secure step in one of two modes, chosen by the request's async flag: an OTP
 * entry form, or a WebView that posts PaReq, MD and TermUrl to the ACS URL as soon as it loads. In
 * WebView mode, each finished page load is compared with TermUrl. Once the page reaches it,
 * injected JavaScript reads the PaRes and MD fields and passes them to the JsBridge registered as
 * HTMLOUT, which reaches onDataReceived. Every exit sets RESULT_OK and finishes, with PaRes and
 * MD, an OTP string, or key_error_occurred. The views used in onCreate are lateinit fields
 * assigned in setupViews, so they must be set before super.onCreate returns.
 */
package com.renreren.sdk.v2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import renreren.sdk.RenrerenLogger as SdkLogger
import androidx.collection.ArrayMap
import res.ColorIds
import res.LayoutIds
import res.StyleIds
import app.renreren.ViewIds
import app.ui.statusbar.BaseStatusBarActivity
import com.renreren.sdk.v2.activity.view.RenreRenActionBar
import com.renreren.sdk.v2.request.ActionData
import com.renreren.sdk.v2.request.ActionRequest
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import webview.BridgeWebChromeClient
import webview.BridgeWebViewClient
import webview.JsBridge
import webview.WebViewCallback

class Otp3dsActivity : BaseStatusBarActivity(), RenreRenActionBar.ActionListener, WebViewCallback {

    /**
     * A non-null cast: a missing or wrong extra throws on first access, which happens in onCreate.
     */
    private val requestData: ActionRequest by lazy {
        intent.getSerializableExtra("key_request_data") as ActionRequest
    }

    private fun getRequest(): ActionRequest {
        return requestData
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_otp_3ds
    }

    override fun getStatusBarColorId(): Int {
        return ColorIds.bg_color_white
    }

    override fun shouldUseLightStatusBar(): Boolean {
        return true
    }

    /**
     * The cancel button and the action bar both end here, returning 104 under key_error_occurred
     * with RESULT_OK.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        returnIntent.putExtra("key_error_occurred", 104)
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        // The theme has to be applied before super.onCreate builds the views, or it would not
        // affect them.
        if (getRequest().async) {
            setTheme(StyleIds.Theme_RenreRenMerchantSdkTransparent)
        }
        super.onCreate(savedInstanceState)

        if (getRequest().async) {
            otpContainer.visibility = View.VISIBLE
            webViewContainer.visibility = View.GONE
        } else {
            otpContainer.visibility = View.GONE
            webViewContainer.visibility = View.VISIBLE

            // PaReq, MD and TermUrl become hidden form fields. The ACS URL becomes the form
            // action, and a null ACS URL gives an empty action.
            val data = getRequest().actionData

            val params = ArrayMap<String, String>()
            params["PaReq"] = data.paReq
            params["MD"] = data.xid
            params["TermUrl"] = data.termUrl

            val html: String = buildAutoSubmitHtml(
                data.acsUrl ?: "",
                params
            )

            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun setError(isError: Boolean) {
    }

    public override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    public override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    override fun setupViews() {
        // Both the WebView views and the OTP views are looked up in either mode. onCreate only
        // toggles which container is visible.
        webViewContainer = findViewById(ViewIds.webViewContainer)

        progressBar = findViewById(ViewIds.progressBar)

        actionBar = findViewById(ViewIds.actionBar)
        actionBar.setListener(this)

        webView = findViewById(ViewIds.webView)

        webView.webViewClient = BridgeWebViewClient(this)
        webView.webChromeClient = BridgeWebChromeClient(this)
        // the page's PaRes and MD values are read back through this bridge
        webView.addJavascriptInterface(JsBridge(this), "HTMLOUT")

        val webSetting = webView.settings
        webSetting.setSupportMultipleWindows(true)
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        webSetting.loadWithOverviewMode = true
        webSetting.useWideViewPort = true
        webSetting.javaScriptEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true

        // Appends a fixed token ending in 8 to the default user agent string.
        val customUA: String = webSetting.userAgentString + " BeePay/" + 8
        webSetting.userAgentString = customUA


        otpContainer = findViewById(ViewIds.otpContainer)
        btnCancel = findViewById(ViewIds.btnCancel)
        btnSubmit = findViewById(ViewIds.btnSubmit)
        tvOtpDesc = findViewById(ViewIds.dialogDesc)
        edtOtp = findViewById(ViewIds.edtOtp)


        btnCancel.setOnClickListener { onBackPressed() }
        // Submit returns the typed OTP through setupStatusBar.
        btnSubmit.setOnClickListener { setupStatusBar() }

        // The payload replaces the layout's description only when it is non-empty.
        if (!TextUtils.isEmpty(getRequest().payload)) {
            tvOtpDesc.text = getRequest().payload
        }

        edtOtp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Submit is enabled only while the field holds at least one character.
                btnSubmit.isEnabled = s != null && 0 != s.length
            }
        })
    }

    override fun getView(): View {
        return webViewContainer
    }

    /**
     * Nothing is extracted when TermUrl is empty. Matching is by prefix: with TermUrl T, a page T
     * followed by a query string matches. The script reads the first element named PaRes and the
     * first named MD.
     */
    override fun onPageLoaded(view: WebView?, url: String?) {
        SdkLogger.log("Otp3dsActivity.onPageLoaded: $url")

        if (!TextUtils.isEmpty(getRequest().actionData.termUrl)) {
            val termUrl = getRequest().actionData.termUrl
            if (url!!.startsWith(termUrl!!) && view != null) {
                view.loadUrl("javascript:window.HTMLOUT.getData(document.getElementsByName('PaRes')[0].value,document.getElementsByName('MD')[0].value);")
            }
        }
    }

    /**
     * Called through the callback handed to JsBridge once the injected script has run.
     */
    override fun onDataReceived(PaRes: String, MD: String) {
        returnResult(PaRes, MD)
    }

    override fun onProgressChanged(progress: Int) {
        progressBar.progress = progress
        // Example: progress 60 shows the bar and 100 hides it.
        progressBar.visibility = if (progress == 100) View.GONE else View.VISIBLE
    }

    /**
     * The caller can tell this result from the OTP result by which extras are present, PaRes and
     * MD here.
     */
    fun returnResult(PaRes: String, MD: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("PaRes", PaRes)
        returnIntent.putExtra("MD", MD)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Despite its name, this returns the OTP text under "OTP" and finishes.
     */
    fun setupStatusBar() {
        val otp: String = edtOtp.text.toString()
        val returnIntent = Intent()
        returnIntent.putExtra("OTP", otp)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private lateinit var webViewContainer: View

    private lateinit var webView: WebView

    private lateinit var progressBar: ProgressBar

    private lateinit var actionBar: RenreRenActionBar

    private lateinit var otpContainer: View
    private lateinit var edtOtp: EditText
    private lateinit var btnCancel: View
    private lateinit var btnSubmit: View
    private lateinit var tvOtpDesc: TextView

    override fun onActionClick() {
        onBackPressed()
    }


    // builds a hidden form that posts the parameters to the given url as soon as it loads
    fun buildAutoSubmitHtml(url: String, params: ArrayMap<String, String>): String {
        val sb = StringBuilder()

        sb.append("<html><body onload=\"document.PAEnrollForm.submit();\">")
        sb.append("<form style=\"display:none\" id=\"PAEnrollForm\" name=\"PAEnrollForm\" action=\"${TextUtils.htmlEncode(url)}\" method=\"post\"/>")
        for ((key, value) in params) {
            sb.append(buildHiddenInput(key, value))
        }
        sb.append("</form></body></html>")
        return sb.toString()
    }

    /**
     * Positional arguments put the name into both id and name; only the value is encoded.
     */
    private fun buildHiddenInput(name: String, value: String): String {
        return String.format(
            "<input type=\"hidden\" id=\"%1\$s\" name=\"%2\$s\" value=\"%3\$s\"/>",
            name,
            name,
            TextUtils.htmlEncode(value)
        )
    }

    companion object {

        @JvmStatic
        fun start(
            paymentActivity: PaymentActivity,
            isAsync: Boolean,
            actionData: ActionData?,
            payload: String
        ) {
            // A null actionData returns without launching, so PaymentActivity gets no result for
            // this step.
            if (actionData == null) {
                return
            }
            val intent = Intent(paymentActivity, Otp3dsActivity::class.java)
            intent.putExtra(
                "key_request_data", ActionRequest(
                    isAsync, actionData, payload
                )
            )
            // The result comes back to PaymentActivity's onActivityResult under request code
            // 0x1111.
            paymentActivity.startActivityForResult(intent, 0x1111)
        }
    }
}
