/*
 * Attaches an access token to outgoing requests and retries once when the response carries the
 * business code that isTokenExpiredCode matches. Control passes through three checks in turn.
 * First, an app-supplied stringMapper takes over completely. Next, needsToken filters out requests
 * that need no token. Last, AuthCenter supplies the token. Auth failures become synthetic
 * responses built by buildErrorResponse rather than exceptions. withToken puts the token into the
 * cache key of a rebuilt copy of the request.
 */
package token

import app.interceptor.Interceptor2
import app.log.Response2
import com.ixbevo.network.gateway.token.AuthCenter
import net.jalvovia.HttpRequest
import net.jalvovia.HttpResponse
import okhttp3.Protocol
import aldebex.util.GatewayLog

/**
 * 负责为需要token的请求附加token；
 * 响应业务码表示token过期时重新鉴权，鉴权成功则使用新的token重试，失败则返回错误响应
 */
class TokenInterceptor : Interceptor2 {

    override fun intercept(chain: Interceptor2.Chain): HttpResponse {
        val request = chain.request()

        /**
         * 应用层接管此请求的token
         */
        request.configManager.stringMapper?.let {
            // If the mapper returns null, the token is empty but the request still proceeds. On
            // this path needsToken is never consulted.
            val accessToken: String = it.map(request.name) ?: ""
            return chain.proceed(withToken(request, accessToken))
        }


        /**
         * 不是需要token的请求，直接转发
         */
        if (!needsToken(request)) {
            GatewayLog.debug(TAG, "${request.name} not need token.")
            return chain.proceed(request)
        }

        GatewayLog.debug(TAG, "${request.name} need token.")
        val authCenter = AuthCenter.getInstance()
        val authResult = authCenter.fetchAccessToken()  // 拿到access_token
        val tokenInfo = authResult.tokenInfo
        // Without a token no network call is made, and the caller receives the auth error as a
        // response.
        val responseFuture2 = if (tokenInfo == null) {
            GatewayLog.debug(TAG, "Token is null.")
            buildErrorResponse(request, authResult)
        } else {
            val accessToken = tokenInfo.accessToken ?: ""
            val firstResult = chain.proceed(withToken(request, accessToken))
            GatewayLog.debug(TAG, "resp.businessCode = ${firstResult.errorCode}")
            if (isTokenExpiredCode(firstResult.errorCode)) {
                GatewayLog.debug(TAG, "${request.name} need auth again.")
                // The refresh runs only after an expired-code reply, so each request is retried at
                // most once. The retry's response is returned as-is, even if it is expired again.
                val newAuthResult = authCenter.fetchAccessToken(true)
                if (newAuthResult.isSuccess()) {
                    // isSuccess guarantees that tokenInfo is present, but accessToken may still be
                    // null, in which case an empty string is sent.
                    val token = newAuthResult.tokenInfo?.accessToken ?: ""
                    chain.proceed(withToken(request, token))
                } else {
                    buildErrorResponse(request, newAuthResult)
                }
            } else {
                // 其他错误或者成功响应
                firstResult
            }
        }
        return responseFuture2
    }

    /**
     * 请求头 force-auth 为 "0" 时不做token处理
     */
    fun needsToken(request: HttpRequest): Boolean {
        val authType = request.getHeaderIgnoreCase("force-auth")
        // Any header value other than "0" falls through to the config check.
        if (authType == "0") {
            return false
        }
        // 需要给到应用层判断是否需要鉴权
        val appInfo = request.configManager
        val shouldAuthenticate = appInfo.requiresToken(request.name)
        if (!shouldAuthenticate) {
            GatewayLog.debug(TAG, "${request.name} not need token.")
            return false
        }
        return true
    }

    fun withToken(request: HttpRequest, token: String): HttpRequest {
        val requestBuilder = HttpRequest.Builder(request)
        requestBuilder.setCacheKey(token)
        return requestBuilder.build()
    }

    fun isTokenExpiredCode(businessCode: Int): Boolean {
        return businessCode == 100025
    }

    fun buildErrorResponse(request: HttpRequest, authResult: AuthResult): HttpResponse {
        val errorCode = authResult.code
        val msg = authResult.msg
        val builder = HttpResponse.Builder()
        builder.setErrorCode(errorCode)
        builder.setReason(msg)
        builder.setServerName(authResult.extra)
        builder.setRequest(request)
        // Errors are reported in-band: HTTP 200, with the auth code as the error code and in
        // X-Resp-Code. Callers must therefore check the business code, not the HTTP status.
        builder.setHttpCode(200)
        builder.setUrl(Protocol.HTTP_2.toString())
        builder.addResponseHeader("X-Resp-Code", "" + errorCode + "")

        // The converter carries the same code, message and extra as the builder.
        val converter = Response2(errorCode, msg, authResult.extra, null, 0L)
        builder.setConverter(converter)
        return builder.build()
    }

    companion object {
        private const val TAG = "TokenInterceptor"
    }
}
