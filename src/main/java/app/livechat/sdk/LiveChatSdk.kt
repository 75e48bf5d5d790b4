/*
 * Public entry point of the chat SDK. init stores the application and user id, derives the domain
 * and URLs, builds the SDK module registry, sets up the chatbot manager, and asks the host's
 * TokenHandler for a token when a user id is present. A successful token posts RefreshTokenTask,
 * which starts the session the first time and later only reloads chat data. openChat builds its
 * URL from the stored domain, so init must run first. User changes and logout rebuild the
 * registry, and reuse the same user and application modules.
 */
package app.livechat.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.chatbot.LiveChatManager as ChatbotManager
import app.mms.send.MmsSender
import app.resources.LiveChatAnalytics
import app.sdk.SdkRegistryHolder
import app.shopee.module.ApplicationModuleImpl
import app.shopee.module.EmptyLifecycleModule
import app.shopee.module.NetworkModuleImpl
import app.shopee.module.TrackerModuleImpl
import app.shopee.module.UserInfoModuleImpl
import app.debug.AppContextHolder
import livechat.presenter.LiveChatPresenter.ChatNavigator
import chattoken.ChatTokenSource.ChatTokenCallback
import com.dalveren.sdk.modules.SDKRegistry
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule
import com.dalveren.sdk.modules.ui.dialog.DialogModuleImpl
import com.dalveren.sz.chatbot.token.TokenManager
import com.dalveren.sz.library.livechat.DefaultLiveChatActivity
import com.dalveren.sz.library.livechat.bridgeprovider.livechatfeedbackshow.TransparentActivity
import com.dalveren.sz.library.livechat.model.ApplicationInfo
import com.dalveren.sz.livechat.addon.http.GetTokenResponse
import navigator.ChatOpenParams
import navigator.NavigatorModuleImpl
import navigator.UrlHandler

object LiveChatSdk {
    /**
     * Both are lateinit, so rebuildRegistry and getPackageName throw if init has not run.
     */
    private lateinit var sdkBuilder: SDKRegistry.Builder
    private lateinit var application: Application

    /**
     * Host hooks: tokenHandler supplies tokens, loginChecker answers login state for
     * LiveChatManager, and openHandler receives the URLs that the navigator module opens.
     */
    var tokenHandler: TokenHandler? = null
    var loginChecker: LoginChecker? = null
    var stateStore: ChatStateStore? = null
    var openHandler: ChatOpenHandler? = null
    /**
     * Set once by startSession. It decides whether a new token starts the session or only reloads
     * chat data.
     */
    private var initialized = false

    /**
     * -1 means no user. init and updateUserId parse the id with toLong, which throws on
     * non-numeric input.
     */
    private var userId = -1L

    private val applicationModule = ApplicationModuleImpl()
    private val userInfoModule = UserInfoModuleImpl()
    /**
     * These instances go into every rebuilt registry, so app and user info set on them survives a
     * rebuild.
     */
    private var trackerModule: ShopeeTrackerModule = TrackerModuleImpl()

    /**
     * Publishes a new registry built from the current modules. Only the navigator, dialog,
     * lifecycle and network modules are created anew each time.
     */
    private fun rebuildRegistry() {
        sdkBuilder = SDKRegistry.Builder()
        sdkBuilder.setNavigatorModule(NavigatorModuleImpl(ChatNavigationListener()))
        sdkBuilder.setDialogModule(DialogModuleImpl())
        sdkBuilder.setLifecycleModule(EmptyLifecycleModule())
        sdkBuilder.setNetworkModule(NetworkModuleImpl(application))
        sdkBuilder.setShopeeTrackerModule(trackerModule)
        sdkBuilder.setUserInfoModule(userInfoModule)
        sdkBuilder.setApplicationModule(applicationModule)
        SdkRegistryHolder.setSdkRegistry(sdkBuilder.build())
    }

    interface ChatStateStore {
        fun store(key: String)
        fun contains(key: String): Boolean
    }

    fun interface LoginChecker {
        fun isLoggedIn(): Boolean
    }

    fun interface TokenHandler {
        fun requestToken(callback: ChatTokenCallback)
    }

    fun interface ChatOpenHandler {
        fun onOpenChat(activity: Activity?, params: ChatOpenParams, url: String)
    }

    private var csatUrl: String? = null
    /**
     * Stays empty unless init sees test, uat or staging; then it becomes ".test", ".uat" or
     * ".staging", placed after "chatbot" in each host.
     */
    private var envSuffix: String = ""
    private var domain: String? = null

    /**
     * Returns an empty string when the app info holds no version.
     */
    fun getAppVersion(): String = applicationModule.getApplicationData().appVersion.orEmpty()
    fun getPackageName(): String = application.packageName

    private fun notifyTokenRequest() {
        tokenHandler?.requestToken(TokenCallback())
    }

    private class TokenCallback : ChatTokenCallback {
        /**
         * Stores the access token and its max TTL, then posts RefreshTokenTask after 2500 ms. If
         * LiveChatAnalytics.getInstance() returns null, nothing is posted.
         */
        override fun onSuccess(response: GetTokenResponse?) {
            TokenManager.updateToken(response?.mData?.mAccessToken, response?.mData?.mMaxTtl)
            
            LiveChatAnalytics.getInstance()?.postDelayed(
                RefreshTokenTask,
                2500
            )
        }

        /**
         * Applies the current user id again and uses up one TokenManager retry. No new request is
         * made here.
         */
        override fun onFailure(response: GetTokenResponse?) {
            setUserId(userId)
            TokenManager.consumeRetry()
        }

        /**
         * A single object, so every success posts the same Runnable.
         */
        private object RefreshTokenTask : Runnable {
            override fun run() {
                setUserId(userId)
                if (!initialized) {
                    startSession()
                } else {
                    ChatbotManager.getInstance().loadChatData()
                }
            }
        }
    }

    /**
     * Hands navigator URLs to openHandler; they are dropped when no handler is set.
     */
    private class ChatNavigationListener : UrlHandler {
        override fun openUrl(activity: Activity?, params: ChatOpenParams, url: String) {
            openHandler?.onOpenChat(activity, params, url)
        }
    }

    private object ChatUrlOpener : ChatNavigator {
        override fun showFeedback(
            context: Context,
            chatKey: String?,
            tokenSuffix: String?,
            channel: String?,
            url: String?,
            entryPoint: String?
        ) {
            val intent = Intent().apply {
                setClass(context, TransparentActivity::class.java)
            }

            // With no url given, builds the survey link from csatUrl, which already ends in "?".
            // For example: csatUrl + "chatKey=k&chatAccessToken=t&tokenSuffix=s&channel=c".
            // channel and entryPoint are added only when non-null, while chatKey and tokenSuffix
            // are always appended.
            val finalUrl = if (TextUtils.isEmpty(url)) {
                val token = TokenManager.token
                buildString {
                    append(csatUrl)
                    append("chatKey=").append(chatKey)
                    append("&chatAccessToken=").append(token)
                    append("&tokenSuffix=").append(tokenSuffix)
                    channel?.let { append("&channel=").append(it) }
                    entryPoint?.let { append("&entryPoint=").append(it) }
                }
            } else {
                url
            }

            intent.putExtra("url", finalUrl)
            // NEW_TASK lets a non-activity context start the screen, and EXCLUDE_FROM_RECENTS
            // keeps it out of the recents list.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            context.startActivity(intent)
        }
    }

    fun openChat(activity: Activity, params: Map<String, String>) {
        openChatWithParams(activity, params, false)
    }

    fun openChatWithParams(activity: Activity, params: Map<String, String>, fromPush: Boolean) {
        val intent = Intent()
        val bundle = Bundle()

        var url = "https://chatbot${envSuffix}.${domain}/"
        var isFirstParam = true

        if (params.isNotEmpty()) {
            for (key in params.keys) {
                // The first pair gets "?" and the rest get "&". For an empty map, isFirstParam
                // stays true, so the push marker opens the query.
                url += if (isFirstParam) {
                    isFirstParam = false
                    "?"
                } else {
                    "&"
                }
                url += "$key=${Uri.encode(params[key])}"
            }
        }

        if (fromPush) {
            url += (if (isFirstParam) "?" else "&") + "__source__=push_notification"
        }

        bundle.putString(DefaultLiveChatActivity.getUrlKey(), url)
        intent.putExtras(bundle)
        intent.setClass(activity, DefaultLiveChatActivity::class.java)
        // SINGLE_TOP reuses the chat activity when it is already on top, and the new URL then
        // arrives through onNewIntent.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
    }

    fun init(
        application: Application,
        userId: String,
        info: ApplicationInfo,
        handler: ChatOpenHandler
    ) {
        this.application = application
        // toLong throws NumberFormatException for an id that is not a number.
        this.userId = userId.toLong()

        AppContextHolder.init(application)

        domain = CountryDomains.getDomain(info.country)

        // Only these three values add a suffix. Any other environment leaves envSuffix as it is.
        if ("test" == info.environment || "uat" == info.environment
            || "staging" == info.environment
        ) {
            envSuffix = ".${info.environment}"
        }

        csatUrl = "https://chatbot${envSuffix}.${domain}/csat?"

        setAppInfo(info)
        setUserId(userId.toLong())

        MmsSender.sendMessage(
            info.country,
            info.environment,
            this.userId,
            info.appVersion,
            info.deviceId
        )

        openHandler = handler
        rebuildRegistry()

        val manager = ChatbotManager.getInstance()
        manager.init(application)
        manager.setLanguage(info.language)

        // When TokenManager reports that a refresh is needed, a new token is requested through
        // tokenHandler.
        TokenManager.setListener(object : TokenManager.TokenExpiryListener {
            override fun onRefreshNeeded() {
                notifyTokenRequest()
            }
        })

        // With the -1 no-user id, no request is made, so the session waits until updateUserId
        // brings a token.
        if (this.userId != -1L) {
            notifyTokenRequest()
        }
    }

    fun setAppInfo(info: ApplicationInfo) {
        applicationModule.setApplicationInfo(info)
    }

    fun setUserId(userId: Long) {
        userInfoModule.setUserId(userId)
    }

    /**
     * Runs only once. Later calls return at once, and RefreshTokenTask sends later tokens to
     * loadChatData.
     */
    fun startSession() {
        if (initialized) return
        initialized = true
        ChatbotManager.getInstance().start()
        ChatbotManager.getInstance().setChatListener(ChatUrlOpener)
    }

    /**
     * The same id does nothing. A new id rebuilds the registry and requests a token. The user info
     * module is only updated later, when the token callback calls setUserId.
     */
    fun updateUserId(newUserId: String) {
        val newId = newUserId.toLong()
        if (newId != userId) {
            userId = newId
            rebuildRegistry()
            notifyTokenRequest()
        }
    }

    /**
     * Clears the id in both places before rebuilding, then clears and reloads chat data and stops
     * and resets TokenManager. initialized stays true, so the next user's token only reloads chat
     * data.
     */
    fun logout() {
        userId = -1L
        setUserId(-1L)
        rebuildRegistry()
        ChatbotManager.getInstance().clearSession()
        ChatbotManager.getInstance().loadChatData()
        TokenManager.stopHeartbeat()
        TokenManager.reset()
    }
}
