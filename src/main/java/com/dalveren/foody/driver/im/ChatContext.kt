/*
 * Holds process-wide chat settings taken from an ImConfig bridge: context, user role, base URL,
 * debug flag and request config. initialize must run before any lateinit field is read, or the
 * read throws UninitializedPropertyAccessException.
 */
package com.dalveren.foody.driver.im

import android.annotation.SuppressLint
import android.content.Context
import im.ImConfig
import com.dalveren.foody.driver.im.business.network.coreserver.OkTcpServiceImpl
import app.util.LazyFactory.create as lazyInit
import app.http.HttpPoster
import service.RequestApi

/**
 * Lint is suppressed because the singleton keeps a Context, which initialize takes from the
 * bridge's application.
 */
@SuppressLint("StaticFieldLeak")
object ChatContext {

    lateinit var mChatBridge: ImConfig
    private var debug: Boolean = false
    lateinit var userRole: UserRole
    lateinit var context: Context
    var baseUrl: String = ""
        private set

    lateinit var chatImageService: RequestApi

    var config: HttpPoster? = null
        private set

    val okTcpService by lazyInit { OkTcpServiceImpl() }

    val isDebug: Boolean
        get() = debug

    fun initialize(chatBridge: ImConfig) {
        this.mChatBridge = chatBridge
        this.chatImageService = chatBridge.analytics
        val countryCode = mChatBridge.country.value
        val serverEnv = mChatBridge.serverEnv.value
        this.userRole = mChatBridge.userRole
        this.context = mChatBridge.application
        // The live environment leaves the environment segment out of the host; any other
        // environment puts its value in front.
        this.baseUrl =
            if (ServerEnv.ENVIRONMENT_LIVE == mChatBridge.serverEnv) "https://im.$countryCode.example" else "https://$serverEnv.im.$countryCode.example"
        this.debug = mChatBridge.isDebuggable
        this.config = mChatBridge.requestConfig
    }

    /**
     * Reads the bridge on each call, and being a var it can be replaced.
     */
    var currentUid: () -> Long = {
        mChatBridge.userId
    }

    var utc: () -> Long = {
        mChatBridge.appId
    }
}
