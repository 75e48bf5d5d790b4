/*
 * Loads a page invisibly, injects session-storage JavaScript, then reloads so the page runs with
 * that storage before it is shown. A LiveData state drives each step through an observer
 * registered forever. preload() moves INIT to PRELOAD. The first page finish moves it to
 * SET_SESSION_STORAGE. setSessionStorage() evaluates the stored script and moves it to RELOAD. The
 * second page finish moves it to FINISH, and a failure of the preload URL moves it to ERROR. The
 * script may arrive before or after the first load finishes, because the setter and the observer
 * both pass through the same state check.
 */
package com.dalveren.foody.driver.wallet.spm

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.log3.LogManager
import app.webview.client.DefaultWebViewClient
import com.dalveren.android.hybrid.webview.CustomWebView

class PaymentSelectWebView(context: Context) : CustomWebView(context) {

    enum class State {
        INIT, PRELOAD, SET_SESSION_STORAGE, RELOAD, FINISH, ERROR
    }

    private var stateLiveData: MutableLiveData<State> = MutableLiveData<State>(State.INIT)
    private var sessionStorageJs: String? = null
    private var preloadUrl: String? = null

    private val mWebViewCallback = object : DefaultWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Both the preload and the reload end here, so the current state tells which load
            // finished; in any other state the callback changes nothing.
            if (stateLiveData.value === State.PRELOAD) {
                LogManager.logWarning(TAG) { "preload url success." }
                stateLiveData.setValue(State.SET_SESSION_STORAGE)
            } else if (stateLiveData.value === State.RELOAD) {
                LogManager.logWarning(TAG) { "reload url success." }
                stateLiveData.setValue(State.FINISH)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only a failure of the preload URL itself counts; errors reported for any other URL
            // leave the state unchanged.
            if (failingUrl != preloadUrl) {
                return
            }
            if (stateLiveData.value === State.PRELOAD) {
                LogManager.logWarning(TAG) { "preload url failed. errorCode = $errorCode, description = $description." }
                stateLiveData.setValue(State.ERROR)
            } else if (stateLiveData.value === State.RELOAD) {
                LogManager.logWarning(TAG) { "reload url failed. errorCode = $errorCode, description = $description." }
                stateLiveData.setValue(State.ERROR)
            }
        }
    }

    init {
        registerListeners()
    }

    private fun registerListeners() {
        addWebViewCallback(mWebViewCallback)
        // LiveData.setValue calls active observers right away on the main thread, so every
        // setValue in this class runs the matching branch before it returns.
        stateLiveData.observeForever(Observer<State?> { state ->
            when (state) {
                State.PRELOAD -> {
                    setVisibility(View.INVISIBLE)
                    // super is called because this class's own loadUrl does nothing.
                    super.loadUrl(preloadUrl ?: "")
                }

                State.SET_SESSION_STORAGE -> {
                    setVisibility(View.INVISIBLE)
                    // This goes on only if a script is already stored; otherwise it waits for
                    // setSessionStorage(js).
                    setSessionStorage()
                }

                State.RELOAD -> {
                    setVisibility(View.INVISIBLE)
                    super.reload()
                }

                State.ERROR, State.FINISH -> {
                    setVisibility(View.VISIBLE)
                }

                else -> {}
            }
        })
    }

    /**
     * Return the state of webView.
     */
    fun getState(): State? {
        return stateLiveData.value
    }

    /**
     * Whether preloading has finished and the webView isn't in the error state.
     */
    val isReady: Boolean
        get() {
            val state = stateLiveData.value ?: return false
            // Relies on the enum's declared order. SET_SESSION_STORAGE, RELOAD and FINISH give
            // true, while INIT, PRELOAD and ERROR give false.
            return state > State.PRELOAD && state != State.ERROR
        }

    @MainThread
    fun setSessionStorage(js: String) {
        // A blank script is rejected and any script stored earlier is kept.
        if (js.isBlank()) {
            LogManager.logInfo(TAG) { "set js failed because it is invalid." }
            return
        }
        sessionStorageJs = js
        // If preloading is still running, the stored script is used later, when the observer
        // reaches SET_SESSION_STORAGE.
        setSessionStorage()
    }

    @MainThread
    fun preload(url: String) {
        // Preloading happens once per instance; later calls are ignored in every state, ERROR
        // included.
        if (stateLiveData.value !== State.INIT) {
            LogManager.logInfo(TAG) {
                ("invoke preload failed because current state is "
                        + stateLiveData.value + ".")
            }
            return
        }
        LogManager.logWarning(TAG) { "start to preload url = $url." }
        preloadUrl = url
        stateLiveData.setValue(State.PRELOAD)
    }

    @MainThread
    fun resetForReUse() {
        LogManager.logWarning(TAG) { "reset webView for reuse. current state is " + stateLiveData.value + "." }
        // Drops callbacks added by earlier users and keeps the one that drives the state machine.
        mWebViewCallbacks.removeAll { callback -> callback != mWebViewCallback }
        decoratorProvider = null
        sessionStorageJs = null
        // The observer then calls setSessionStorage(), which returns early because the script was
        // cleared, so the view waits for the next caller's script.
        stateLiveData.setValue(State.SET_SESSION_STORAGE)
    }

    fun setSessionStorage() {
        if (stateLiveData.value !== State.SET_SESSION_STORAGE) {
            LogManager.logWarning(TAG) { "set session storage should wait for preloading finish." }
            return
        }

        val js = sessionStorageJs
        if (js.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "set session storage failed because js is invalid." }
            return
        }
        evaluateJs(js)
        LogManager.logWarning(TAG) { "set session storage success." }
        // RELOAD makes the observer call super.reload(), and that load's finish moves the state to
        // FINISH.
        stateLiveData.setValue(State.RELOAD)
    }

    // Loading is driven by the state machine; outside calls are ignored.
    override fun loadUrl(url: String) {}

    companion object {
        private const val TAG: String = "spm.PaymentSelectWebView"
    }
}
