/*
 * Inspects each response from the configured base host while the app is in the foreground and
 * turns it into a numeric code and message. The code and message come from the HTTP status on
 * failure, or from the "code" and "msg" fields of a JSON body. A nonzero code is logged and
 * reported to the global error reporter for about half of such responses. It is also shown as a
 * debug toast on the main thread when the persisted toast switch is on. The response itself is
 * returned to the caller as the same object in every path.
 */
package com.dalveren.foody.driver.global.init.tasks.network.interceptor

import android.widget.Toast
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.prefs.SharedPrefsProvider
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.widgets.ToastUtil
import java.security.SecureRandom
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class ToastDebugInfoInterceptor : Interceptor {
    class DecodeResponse (
        val code : Int = 0,
        val msg : String = ""
    )

    /**
     * Read once from the "network" preferences when the interceptor is built, defaulting to off;
     * later changes reach this instance only through setEnableErrorToast.
     */
    private var enableErrorToast = SharedPrefsProvider.getPrefs("network")
        .getBoolean("enableRequestErrorToast", false)

    /**
     * Updates the in-memory flag at once and persists it with apply, which writes asynchronously,
     * so the value survives a restart.
     */
    fun setEnableErrorToast(enabled: Boolean) {
        enableErrorToast = enabled
        SharedPrefsProvider
            .getPrefs("network")
            .edit()
            .putBoolean("enableRequestErrorToast", enabled)
            .apply()
    }

    fun getEnableErrorToast(): Boolean {
        return enableErrorToast
    }

    /**
     * Failed HTTP statuses take priority over the body: a 404 gives code 404 with the status
     * message. Otherwise only application/json bodies are parsed, matched case-insensitively; any
     * other type, an empty body or a parse failure yields code 0, which intercept treats as
     * success.
     */
    fun decode(response: Response): DecodeResponse {
        if (!response.isSuccessful) {
            return DecodeResponse(response.code(), response.message())
        }
        if (!"application".equals(response.body()?.contentType()?.type(), true) ||
            !"json".equals(response.body()?.contentType()?.subtype(), true)
        ) {
            return DecodeResponse()
        }
        try {
            // peekBody copies the body without consuming it, so the caller can still read the
            // response afterwards.
            val json = response.peekBody(Long.MAX_VALUE).string()
            if (json.isNotEmpty()) {
                val jsonObject = JSONObject(json)
                // A body such as {"code":1001,"msg":"x"} gives code 1001; a missing code field
                // gives 0.
                val code = jsonObject.optInt("code", 0)
                val msg = jsonObject.optString("msg", "")
                return DecodeResponse(code, msg)
            }
        } catch (e: Exception) {
            LogManager.logFatal(TAG) {
                "decode response error. msg = ${e.message}"
            }
        }
        return DecodeResponse()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Background calls and calls to other hosts pass through without decoding.
        if (!AppContextHolder.isForeground() || request.url().host() != GlobalConfig.baseHost.value) {
            return response
        }

        val res = decode(response)

        if (res.code != 0) {
            val api = request.url().pathSegments().lastOrNull()

            if (enableErrorToast) {
                // The toast is posted to the main dispatcher and delayed 100 ms, so the network
                // thread does not wait for it.
                GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                    delay(100)
                    ToastUtil.showDebugToast(
                        AppContextHolder.requireContext(),
                        "[DEBUG INFO]\n" +
                                "api = ${api}\n" +
                                "code = ${res.code}\n" +
                                "msg = ${res.msg}",
                        Toast.LENGTH_LONG
                    )
                }
            }

            LogManager.logInfo(TAG) {
                "api = ${api} code = ${res.code} msg = ${res.msg} headers = ${request.headers().names()}"
            }
            // nextInt(100) < 50 samples about half of the failing responses for reporting; only
            // header names, not their values, go into the report.
            if (SecureRandom().nextInt(100) < 50) {
                GlobalErrorReporter.report(Exception("ApiRequestFailed"),
                    "api = ${api} code = ${res.code} msg = ${res.msg} headers = ${request.headers().names()}")
            }
        } else {
            val api = request.url().pathSegments().lastOrNull()
            LogManager.logError(TAG) {
                "api = ${api} code = ${res.code} msg = ${res.msg}"
            }
        }

        return response
    }

    companion object {
        private const val TAG = "ToastDebugInfoInterceptor"
    }
}
