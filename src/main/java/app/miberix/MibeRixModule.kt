/*
 * Holds process-wide SDK state and launches account web pages in ToBWebActivity. init must run
 * first: it stores the application context and config, creates the navigation session and starts
 * the tracker when hostProvider yields a value. It then sets cookies on the base URL's domains and
 * only after that marks the module initialized. The page openers build URLs from the base URL,
 * optionally adding the app language. sendEvent passes each event both to a local broadcast and to
 * one weakly held listener.
 */
package app.miberix

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.navigation2.Navigator
import app.lanlenia.TrackerInitializer
import com.dalveren.tob.acc.SourceOperation
import com.dalveren.tob.acc.ToBWebActivity
import java.lang.ref.WeakReference
import com.google.gson.JsonObject

@SuppressLint("StaticFieldLeak")
object MibeRixModule {
    /**
     * This is assigned last in init, so if an earlier step throws it stays false and
     * checkInitialized keeps failing.
     */
    var initialized: Boolean = false
    var appContext: Context? = null
    var config: MibeRixConfig? = null

    var session: Navigator? = null

    private var webActivityListener: TobWebActivityListener? = null
    /**
     * Only one listener is kept, and it is held weakly. Once the caller drops its own reference,
     * it can be collected and stops getting events without any removal call.
     */
    private var listener: WeakReference<EventListener2>? = null

    /**
     * loginWithOtp and signUp set this before launching, while openAccount leaves it unchanged.
     */
    var sourceOperation: SourceOperation = SourceOperation.UNDEFINED

    /**
     *  Check if this module is already initialized
     */
    @JvmStatic
    internal fun checkInitialized() {
        if (!initialized) {
            throw java.lang.IllegalArgumentException("Need to call MibeRixModule.init(context) first")
        }
    }

    @JvmStatic
    fun init(context: Context, config: MibeRixConfig) {
        this.appContext = context.applicationContext
        this.config = config
        session = Navigator.initNew(config.routerRegistry, config.pluginClass)
        // A null hostProvider, or a null result from it, skips tracker setup.
        config.hostProvider?.invoke()?.let {
            TrackerInitializer.initialize(
                context.applicationContext,
                config.applicationProvider.getAppInfo(),
                it
            )
        }
        // This runs after config is stored because setDomainCookies reads the host, the client id
        // and the device values from this.config.
        setDomainCookies()
        initialized = true
    }

    /**
     *  Returns the config, failing if the module is not initialized
     */
    fun requireConfig(): MibeRixConfig {
        checkInitialized()
        // init assigns config before it sets initialized, so after a finished init this finds a
        // value unless config was later set to null.
        return config!!
    }

    fun sendEvent(key: String, json: JsonObject?) {
        // Before init, appContext is null, so the broadcast is skipped but the listener still
        // receives the event.
        appContext?.let { context ->
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(key).apply {
                    putExtra("data", json?.getAsJsonObject()?.toString())
                })
        }
        listener?.get()?.onEvent(key, json?.getAsJsonObject())
    }

    fun setWebActivityListener(webActivityListener: TobWebActivityListener) {
        this.webActivityListener = webActivityListener
    }

    fun removeWebActivityListener(webActivityListener: TobWebActivityListener?) {
        // This clears only when the passed listener equals the current one, so an older caller
        // cannot remove a listener registered later.
        if (this.webActivityListener == webActivityListener) {
            this.webActivityListener = null
        }
    }

    fun setListener(listener: EventListener2) {
        this.listener = WeakReference(listener)
    }

    fun openAccount(
        activity: Activity,
        showLanguage: Boolean = false
    ) {
        var languageStr = StringBuilder()
        // The language is added only when requested and non-blank, e.g. appLanguage en makes the
        // URL end in is_initial=true&lang=en.
        if (showLanguage && !config?.applicationProvider?.getAppInfo()?.appLanguage.isNullOrBlank()) {
            languageStr.append("&lang=")
            languageStr.append(config?.applicationProvider?.getAppInfo()?.appLanguage)
        }
        activity.apply {
            val url = "${requireConfig().baseUrl}/user/account?is_initial=true$languageStr"
            startActivity(ToBWebActivity.newIntent(this, url))
        }
    }

    fun loginWithOtp(
        activity: Activity,
        showLanguage: Boolean = false
    ) {
        // This is assigned before requireConfig runs, so it changes even if the launch then
        // throws.
        sourceOperation = SourceOperation.LOGIN_WITH_OTP
        var languageStr = StringBuilder()
        if (showLanguage && !config?.applicationProvider?.getAppInfo()?.appLanguage.isNullOrBlank()) {
            languageStr.append("&lang=")
            languageStr.append(config?.applicationProvider?.getAppInfo()?.appLanguage)
        }
        activity.apply {
            val url =
                "${requireConfig().baseUrl}/authenticate/login/otp?is_initial=true$languageStr"
            startActivity(ToBWebActivity.newIntent(this, url))
        }
    }
    fun signUp(
        activity: Activity,
        showLanguage: Boolean = false
    ) {
        sourceOperation = SourceOperation.SIGNUP
        var languageStr = StringBuilder()
        if (showLanguage && !config?.applicationProvider?.getAppInfo()?.appLanguage.isNullOrBlank()) {
            languageStr.append("&lang=")
            languageStr.append(config?.applicationProvider?.getAppInfo()?.appLanguage)
        }
        activity.apply {
            val url = "${requireConfig().baseUrl}/authenticate/signup?is_initial=true$languageStr"
            startActivity(ToBWebActivity.newIntent(this, url))
        }
    }

    fun setDomainCookies() {
        // Any exception thrown inside is caught and dropped, so init still goes on to set
        // initialized.
        try {
            val cookieManager = CookieManager.getInstance()
            // A base URL without a host returns early, and no cookie is set.
            val url: String = Uri.parse(this.config?.baseUrl).host ?: return
            val domainList: List<String> = url.split(".")
            // Builds the domains from the right and sets the cookies on each multi-part one, the full host included
            var domain = domainList.reduceRight { s, acc ->
                if (acc.contains(".")) {
                    cookieManager.setCookie(acc, "SPC_CLIENTID=${this.config?.clientId}")
                    cookieManager.setCookie(acc, "SPC_DID=${this.config?.applicationProvider?.getAppInfo()?.appDeviceId}")
                    cookieManager.setCookie(acc, "SPC_F=${this.config?.applicationProvider?.getAppInfo()?.appDeviceFingerprint}")
                }
                // For host a.b.example.com, acc grows through com, example.com and b.example.com.
                // The lambda sets cookies on example.com and b.example.com and returns
                // a.b.example.com.
                val r = "$s.$acc"
                r
            }
            // The full host gets its cookies here. A single-label host such as localhost has no
            // dot, so no cookie is set at all.
            if (domain.contains(".")) {
                cookieManager.setCookie(domain, "SPC_CLIENTID=${this.config?.clientId}")
                cookieManager.setCookie(domain, "SPC_DID=${this.config?.applicationProvider?.getAppInfo()?.appDeviceId}")
                cookieManager.setCookie(domain, "SPC_F=${this.config?.applicationProvider?.getAppInfo()?.appDeviceFingerprint}")
            }
        } catch (e: Exception){}
    }
}
