/*
 * Sends a ToB token logout over the core server connection and exposes the reply as an ApiResult.
 * await() runs fireImpl(). fireImpl() first checks device network and core server connectivity,
 * and returns a locally built error response if either is down. Otherwise it submits a
 * TobLogoutRequest and suspends until the nested callback resumes it with the server reply or an
 * error response. The stored result backs getValue(), isLoading() and isSuccess(), so await() must
 * finish before any of them is read.
 */
package com.dalveren.foody.driver.login.flow

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.common.result.ResultCode
import app.debug.AppContextHolder
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.TobTokenParams
import app.net.NetworkUtils2
import app.network2.ResponseCallback
import app.tob.TobLogoutRequest
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.app.network.CoreServer
import com.dalveren.app.util.log.CoreServerLogger
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobLogout
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass

private const val TAG = "ToBTokenLogoutFlow"

class ToBTokenLogoutFlow(private val inputs: TobTokenParams) : ApiResult<ResponseTobLogout> {

    /**
     * Reading value, isLoading() or isSuccess() before fire() has returned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var result: ResponseTobLogout

    override fun getValue(): ResponseTobLogout = result

    suspend fun fireImpl(): ResponseTobLogout {
        return if (!NetworkUtils2.isConnected(AppContextHolder.getAppContext())) {
            LogManager.logFatal(TAG) { "fireImpl() >>> network not available" }
            // With no network, the response has an empty request id and the TIMEOUT ordinal, so
            // isLoading() reports true for this case.
            ResponseTobLogout(
                "",
                TCPError.TIMEOUT.ordinal,
                "network not available"
            )
        } else if (!CoreServer.isConnected()) {
            LogManager.logFatal(TAG) { "fireImpl() >>> core server not connected" }
            // With the core server down, the code is UNKNOWN, so both isLoading() and isSuccess()
            // report false.
            ResponseTobLogout(
                "",
                TCPError.UNKNOWN.ordinal,
                "core server not connected"
            )
        } else {
            // Whatever the callback passes to resume becomes fireImpl()'s return value, whether it
            // is a server reply or an error response.
            return suspendCoroutine { continuation ->
                val tobTokenLogoutRequest = TobLogoutRequest(inputs.clientId, inputs.tobToken)
                // The token itself is a credential and is kept out of the log
                CoreServerLogger.d("TOB_TOKEN_LOGOUT : client_id:${inputs.clientId} token:***")
                tobTokenLogoutRequest.submit(
                    ToBTokenLogoutJobCallback(
                        tobTokenLogoutRequest,
                        continuation
                    )
                )
                LogManager.logWarning(TAG) { "fireImpl() >>> [${tobTokenLogoutRequest.requestIdHolder.id}] send client stats cmd:${inputs}" }
            }
        }
    }

    @AnyThread
    override suspend fun await(): ApiResult<ResponseTobLogout> {
        result = fireImpl()
        return this
    }

    /**
     * Another logout flow or a ToBTokenLoginFlow counts as conflicting with this one.
     */
    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        return clz == ToBTokenLogoutFlow::class.java
                || clz == ToBTokenLoginFlow::class.java
    }

    override fun isLoading(): Boolean {
        // Any result whose errcode equals the TIMEOUT ordinal counts as loading, including the
        // offline case built above.
        return TCPError.TIMEOUT.ordinal == result.errcode
    }

    override fun isSuccess(): Boolean {
        return TCPError.NONE.ordinal == result.errcode
    }

    class ToBTokenLogoutJobCallback(
        private val request: TobLogoutRequest,
        private val continuation: Continuation<ResponseTobLogout>
    ) : ResponseCallback<ResponseTobLogout> {

        @WorkerThread
        override fun onError(error: ResultCode?) {
            val msg =
                "get response failure, code:${error?.code}, msg:${error?.message}"
            LogManager.logInfo(TAG) { "onFailure() >>> $msg" }
            // A null error falls back to the UNKNOWN ordinal with a null message. The continuation
            // may be resumed only once, because a second resume throws IllegalStateException.
            continuation.resume(
                ResponseTobLogout(
                    request.requestIdHolder.id,
                    error?.code ?: TCPError.UNKNOWN.ordinal,
                    error?.message
                )
            )
        }

        @WorkerThread
        override fun onSuccess(response: ResponseTobLogout) {
            LogManager.logWarning(TAG) { "onSuccess() >>> logout success, clear login params" }
            // The server response passes through unchanged, so isSuccess() depends on its errcode
            // being the NONE ordinal.
            continuation.resume(response)
        }
    }
}
