/*
 * Keeps the current access token and its expiry time, and runs a background heartbeat that checks
 * once a second whether a registered listener should refresh it. updateToken stores a token,
 * restores the retry budget and starts the heartbeat if it is stopped. The heartbeat stops itself
 * before notifying, so later requests come from updateToken restarting it or from consumeRetry.
 */
package com.dalveren.sz.chatbot.token

import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

object TokenManager {
    @Volatile var token: String? = null
        private set
    @Volatile var refreshToken: String? = null
    @Volatile private var expireAt: Long = 0L // 到期时间毫秒
    @Volatile private var heartbeatStopped = true
    private val heartbeatGeneration = AtomicInteger(0)

    private var expiryListener: TokenExpiryListener? = null

    private var retryCount = 3


    interface TokenExpiryListener {
        fun onRefreshNeeded()
    }

    fun startHeartbeat() {
        // Each start bumps the generation, so an older heartbeat thread exits at its next check.
        val generation = heartbeatGeneration.incrementAndGet()
        heartbeatStopped = false
        thread(start = true) {
            while (!heartbeatStopped && generation == heartbeatGeneration.get()) {
                Thread.sleep(1000)
                if (generation == heartbeatGeneration.get()) checkExpiry()
            }
        }
    }

    fun stopHeartbeat() {
        heartbeatStopped = true
    }

    // Asks for a refresh once the token expires within five minutes
    private fun checkExpiry() {
        val now = System.currentTimeMillis()
        // Setting the flag first ends the loop and prevents a request every second.
        if (expireAt - now <= 5 * 60 * 1000 && !heartbeatStopped) {
            heartbeatStopped = true
            expiryListener?.onRefreshNeeded()
        }
    }

    fun consumeRetry() {
        // Starting from 3, the first two calls ask for another refresh and the third stops the
        // heartbeat.
        retryCount--
        if (retryCount > 0) {
            expiryListener?.onRefreshNeeded()
        } else {
            heartbeatStopped = true
        }
    }

    fun updateToken(newToken: String?, seconds: Int?) {
        if (newToken != null) {
            retryCount = 3
            token = newToken
            if(seconds != null) expireAt = System.currentTimeMillis() + seconds * 1000
            if (heartbeatStopped) startHeartbeat()
        }
    }

    fun reset() {
        token = null
        refreshToken = null
        heartbeatStopped = true
        expireAt = 0L
    }

    fun getRemainingSeconds(): Int {
        return ((expireAt - System.currentTimeMillis()) / 1000).toInt()
    }

    fun setListener(listener: TokenExpiryListener) {
        expiryListener = listener
    }


}
