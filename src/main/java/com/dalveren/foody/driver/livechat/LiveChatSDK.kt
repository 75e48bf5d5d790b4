/*
 * Sets up the live chat SDK for the driver app and opens its chat screen from app code or from SDK
 * callbacks. The steps in init run in a fixed order: preInitLiveChatSdk installs the login checker
 * and token handler, then initLiveChatSdk registers the app context, current user id, device info
 * and a chat-open handler, and finally a login observer keeps the SDK's user in step.
 * openOrderPage turns a sub-service type and an optional order number into query parameters.
 * navigateToLiveChatActivity then passes them to the SDK and logs any failure instead of throwing.
 */
package com.dalveren.foody.driver.livechat

import android.app.Activity
import android.app.Application
import android.os.Build
import android.util.Log
import app.debug.AppContextHolder
import app.debug.ForegroundMonitor
import chattoken.ChatTokenSource
import com.dalveren.android.base.common.Secret
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.sz.library.livechat.model.ApplicationInfo
import app.livechat.sdk.LiveChatSdk
import app.log3.LogManager
import app.events2.LifecycleCallback
import navigator.ChatOpenParams
import app.deeplink.toJson

object LiveChatSDK {

    private const val TAG = "LiveChatSDK"

    /**
     * One provider instance serves every token request made through the token handler installed in
     * preInitLiveChatSdk.
     */
    private val tokenProvider = LiveChatGetTokenProvider()

    private fun isNotAlive(activity: Activity): Boolean {
        return !isAlive(activity)
    }

    /**
     * An activity can host the chat screen only if it is neither finishing nor destroyed.
     */
    private fun isAlive(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * The checker and token handler are assigned before LiveChatSdk.init runs, so they are already
     * in place during and after init.
     */
    fun init() {
        LogManager.logWarning(TAG) { "LiveChatSDK init" }
        preInitLiveChatSdk()
        initLiveChatSdk()
        registerLoginListener()
    }

    fun initLiveChatSdk() {
        val appInfo = ApplicationInfo(
            GlobalConfig.country,
            Secret.getDeviceIdWithCache().orEmpty(),
            Build.VERSION.SDK_INT.toString(),
            Build.DEVICE,
            GlobalConfig.envName,
            LanguageManager.getLanguageCode(),
            "644",
            Build.BRAND,
            Build.MODEL,
        )
        LogManager.logDebug(TAG) { "appInfo=\n${GsonProvider.prettyPrint().toJson(appInfo)}" }
        // Any Throwable here is logged as fatal and swallowed, so init still returns normally; if
        // LiveChatSdk.init throws, stateStore is never assigned.
        try {
            LiveChatSdk.init(
                AppContextHolder.accessors.requireContext().applicationContext as Application,
                LoginRepository.getLoginData().userId.toString(),
                appInfo,
                object : LiveChatSdk.ChatOpenHandler {
                    override fun onOpenChat(activity: Activity?, params: ChatOpenParams, url: String) {
                        LogManager.logWarning(TAG) {
                            "doNavigateToWeb() >>>\nactivity=${activity}\nurl=${url}\nmsg=${params.toJson()}"
                        }
                        var candidateActivity = activity
                        // Fall back to the top activity when the caller's activity is missing or gone
                        if (activity == null || isNotAlive(activity)) {
                            LogManager.logFatal(TAG) { "doNavigateToWeb() >>> invalid activity $activity" }
                            candidateActivity = ForegroundMonitor.getTopActivity()
                        }

                        // If the top activity is also missing or dead, no chat opens and the
                        // failure is only logged. The null sub-service type yields an empty query
                        // map.
                        if (candidateActivity != null && isAlive(candidateActivity)) {
                            openOrderPage(candidateActivity, subServiceType = null)
                        } else {
                            // 调用者的 activity 失效了，虚拟机也没有维护的 Activity
                            LogManager.logFatal(TAG) {
                                "doNavigateToWeb() >>> invalid candidateActivity=$candidateActivity"
                            }
                        }
                    }

                },
            )
            LiveChatSdk.stateStore = PortalDelegate()
        } catch (e : Throwable) {
            LogManager.logFatal(TAG) { "init livechat sdk failed:\n${Log.getStackTraceString(e)}" }
        }
    }

    fun openOrderPage(activity: Activity, ordersn: String? = null, subServiceType: Int?) {
        // For example, 1 maps to the food page, and 2, 3 or 4 map to the SPX page; null or any
        // other value gives a blank name and no "from" key.
        val from = when (subServiceType) {
            1 -> "DriverAPPFoodOrderPage"
            2, 3, 4 -> "DriverAPPSPXOrderPage"
            else -> ""
        }
        val refJsonData: MutableMap<String, String> = if(from.isBlank()) mutableMapOf() else {
             mutableMapOf<String, String>(
                "from" to from
            )
        }
        // Added only when non-null and non-empty, so subServiceType 2 with ordersn "123" gives
        // {from=DriverAPPSPXOrderPage, ordersn=123}.
        if(ordersn?.isNotEmpty() == true) {
            refJsonData["ordersn"] = ordersn
        }
        navigateToLiveChatActivity(activity, refJsonData)
    }

    /**
     * 跳转到会话页面
     */
    fun navigateToLiveChatActivity(activity: Activity, queryParameter: Map<String, String>) {
        try {
            LiveChatSdk.openChat(activity, queryParameter)
        } catch (e: Throwable) {
            // Errors are logged at info level and not rethrown, so callers cannot tell whether the
            // chat opened.
            LogManager.logInfo(TAG) { "navigateToLiveChatActivity() >>> error: ${e.message}" }
        }
    }

    private fun preInitLiveChatSdk() {
        // 登录状态
        LiveChatSdk.loginChecker = (object : LiveChatSdk.LoginChecker {
            // Queries the login state on every call instead of caching it.
            override fun isLoggedIn() = LoginServiceHelper.isLoggedIn().also {
                LogManager.logWarning(TAG) { "getLoginStatus() >>> isLogin=$it" }
            }
        })

        // token
        LiveChatSdk.tokenHandler = (object : LiveChatSdk.TokenHandler {
            override fun requestToken(callback: ChatTokenSource.ChatTokenCallback) {
                LogManager.logWarning(TAG) { "getToken() >>> " }
                // Passes the SDK's callback through unchanged, so the provider answers the SDK
                // directly.
                tokenProvider.requestToken(callback)
            }
        })
    }

    private fun registerLoginListener() {
        LoginRepository.addObserver(LoginStateListener(), false)
    }

    /**
     * Mirrors app login events into the SDK; onLogin reads the user id from the same source that
     * init uses.
     */
    class LoginStateListener : LifecycleCallback {

        override fun onLogout() {
            LiveChatSdk.logout()
        }

        override fun onLogin() {
            LiveChatSdk.updateUserId(LoginRepository.getLoginData().userId.toString())
        }
    }

    /**
     * Answers the SDK's store and contains calls through LiveChatPortalProxy, which handles or
     * checks each URL string.
     */
    class PortalDelegate : LiveChatSdk.ChatStateStore {
        override fun store(url: String) {
            LiveChatPortalProxy.handleURLString(url)
        }

        override fun contains(url: String): Boolean {
            return LiveChatPortalProxy.canHandleURLString(url)
        }
    }
}
