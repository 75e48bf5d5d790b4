/*
 * Hands out an access token, returning the cached one while it is valid, otherwise refreshing it
 * with the refresh token or authenticating again through the token source. A lock-free fast path
 * reads the volatile cache, and all other work runs under the singleton's monitor, so only one
 * refresh or authentication runs at a time. Successful results reach storage and cache through
 * saveToken. A 100026 refresh result clears both and falls back to full authentication.
 */
package com.ixbevo.network.gateway.token

import androidx.annotation.WorkerThread
import aldebex.util.GatewayLog
import token.AuthResult
import token.TokenInfo
import token.TokenSource
import token.TokenStorage

class AuthCenter private constructor() {

    companion object {
        val holder by lazy { AuthCenter() }

        @JvmStatic
        fun getInstance(): AuthCenter = holder
    }

    private var tokenStorage: TokenStorage? = null
    private var tokenProvider: TokenSource? = null

    @Volatile
    private var cachedToken: TokenInfo? = null

    @Volatile
    private var refreshing: Boolean = false

    @WorkerThread
    fun fetchAccessToken(force: Boolean = false): AuthResult {
        GatewayLog.info("AuthCenter", "[auth] force = $force")

        // The shortcut is skipped while another thread has marked a refresh in progress, so
        // callers then wait on the lock and see the refreshed cache.
        if (!refreshing && !force) {
            cachedToken?.let {
                if (isAccessTokenValid(it)) {
                    GatewayLog.debug(
                        "AuthCenter",
                        "[auth] before lock, cache token valid, return $cachedToken"
                    )
                    return AuthResult(0, tokenInfo = it)
                }
            }
        }

        /** 串行化处理 */
        synchronized(this) {
            GatewayLog.debug("AuthCenter", "[auth] synchronized start. tokenInfo = $cachedToken")

            // The cache is read again under the lock because the previous holder may have
            // refreshed or cleared it.
            cachedToken?.run {
                /** 已经初始化过，判断是否有效 */
                if (!force && isAccessTokenValid(this)) {
                    /** 有效Token */
                    GatewayLog.debug(
                        "AuthCenter",
                        "[auth] token valid!, return $this"
                    )
                    return AuthResult(0, tokenInfo = this)
                }

                /** 开始刷新AccessToken */
                refreshing = true // 设置是否正在刷新，用于在写信况下的防抖临界状态, 如重试
                GatewayLog.info("AuthCenter", "准备使用RefreshToken 刷新 AccessToken")
                return refreshAccessToken(this).let {
                    // refreshAccessToken yields 100026 when the token source is null or the
                    // refresh token fails isRefreshTokenValid, and fetchToken may return it too;
                    // in each case the token is dropped and authentication is redone.
                    if (it.code == 100026) {
                        /** 当刷新Token失败时，清空Token，因为该Token错误了 */
                        GatewayLog.debug(
                            "AuthCenter",
                            "refreshResult.code = ${it.code} invalid refresh token clear token."
                        )
                        clearToken()
                        GatewayLog.debug(
                            "AuthCenter",
                            "[auth] refresh返回refresh token失效，重新获取Token"
                        )
                        /** 刷新token，无论结果是啥，都要将refreshing设置为false */
                        fetchTokenFromProvider().also { result ->
                            GatewayLog.debug("AuthCenter", "[auth] get access token result --> $result")
                        }
                    } else {
                        it
                    }
                }.also {
                    GatewayLog.debug("AuthCenter", "[auth] refresh token, return $it")
                    // Reset after both branches, once the result, including any fallback
                    // authentication, is known.
                    refreshing = false
                }
            } ?: run {
                /** 未初始化过了，需要使用TokenProvider获取accessToken */
                GatewayLog.debug("AuthCenter", "[auth] token info is null! try to get AccessToken")
                return fetchTokenFromProvider().also { result ->
                    GatewayLog.debug("AuthCenter", "[auth] get access token result --> $result")
                }
            }
        }
    }

    /**
     * Valid only with a non-negative expiry, a non-empty access token and the token source's
     * approval; with no token source this is always false.
     */
    fun isAccessTokenValid(tokenInfo: TokenInfo?): Boolean {
        if (tokenInfo == null) {
            return false
        }
        if (tokenInfo.accessTokenExpireAt < 0) {
            return false
        }
        if (tokenInfo.accessToken.isNullOrEmpty()) {
            return false
        }
        return tokenProvider?.isValid(tokenInfo) ?: false
    }

    /**
     * With no token source this is always false.
     */
    fun isRefreshTokenValid(tokenInfo: TokenInfo?): Boolean {
        if (tokenInfo == null) {
            return false
        }
        if (tokenInfo.refreshToken.isNullOrEmpty()) {
            return false
        }
        return tokenProvider?.let { !it.isExpired(tokenInfo) } ?: false
    }

    @Synchronized
    fun clearToken() {
        GatewayLog.info("AuthCenter", "[clearToken] 清除Token")
        cachedToken = null
        tokenStorage?.clearTokenInfo()
    }

    /**
     * Failures are returned unchanged and leave the cache as it was; with no token source, code
     * 100024 is returned.
     */
    fun fetchTokenFromProvider(): AuthResult {
        return tokenProvider?.let {
            it.authenticate().also { result ->
                if (result.isSuccess()) {
                    // 保存Token
                    saveToken(result)
                }
            }
        } ?: AuthResult.create(100024, "TokenProvider is null.")
    }

    fun saveToken(result: AuthResult) {
        val tokenInfo = result.tokenInfo
        // Without storage the cache is not updated either, so the successful result is only
        // returned to the caller.
        if (tokenInfo == null || tokenStorage == null) {
            return
        }
        tokenStorage?.saveTokenInfo(tokenInfo)
        cachedToken = tokenInfo
    }

    /**
     * 刷新AccessToken
     */
    fun refreshAccessToken(tokenInfo: TokenInfo?): AuthResult {
        val tokenProvider = tokenProvider
        if (tokenProvider == null) {
            return AuthResult.create(100026, "TokenProvider is null.")
        }

        if (!isRefreshTokenValid(tokenInfo)) {
            /** token 过期，应该清除token */
            GatewayLog.warn(
                "AuthCenter",
                "[refreshAccessTokenInner] refreshToken is invalid! return invalid refresh token error."
            )
            return AuthResult.create(100026, "refresh token is invalid.")
        }

        // The empty default is not reached here, since isRefreshTokenValid already rejected null
        // tokens and empty refresh tokens.
        val refreshToken = tokenInfo?.refreshToken ?: ""
        return tokenProvider.fetchToken(refreshToken).also { result ->
            if (result.isSuccess()) {
                /**
                 * 如果刷新的时候，服务端未携带Uid，则进行补齐
                 */
                result.tokenInfo?.let { newToken ->
                    cachedToken?.let { oldToken ->
                        if (newToken.uid.isNullOrEmpty()) {
                            /** 赋值旧值 */
                            newToken.uid = oldToken.uid
                        }
                    }
                }
                saveToken(result)
            }
        }
    }
}
