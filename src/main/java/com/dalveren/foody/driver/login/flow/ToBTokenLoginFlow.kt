/*
 * Runs a ToB token login as a suspendable ApiResult. await() calls fireImpl(), which returns a
 * locally built TIMEOUT response if the device network or the core server is down. Otherwise it
 * submits a TobTokenLoginRequest and suspends until ToBTokenLoginJobCallback resumes it. The
 * callback turns a transport error, a non-zero server code, a non-positive user id or a token
 * absent from both response and local store into a failure response. On success it updates login
 * state on the main dispatcher before resuming. getValue, isLoading and isSuccess read the stored
 * result, so they are only usable after await() returns.
 */
package com.dalveren.foody.driver.login.flow

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import app.network2.ResponseCallback
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.app.network.CoreServer
import com.dalveren.app.util.log.CoreServerLogger
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.tob.protocol.ResponseTobTokenLogin
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers
import app.common.result.ResultCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.login.model.ApiResult
import app.login.model.LoginTokenParams
import app.tob.TobTokenLoginRequest
import app.net.NetworkUtils2

class ToBTokenLoginFlow(val inputs: LoginTokenParams) : ApiResult<ResponseTobTokenLogin> {

    /**
     * Set only by await(); reading it earlier through getValue, isLoading or isSuccess throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var result: ResponseTobTokenLogin

    override fun getValue() = result

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Compares exact Class objects, so only this class and ToBTokenLogoutFlow match;
        // subclasses of either do not.
        return clz == ToBTokenLoginFlow::class.java || clz == ToBTokenLogoutFlow::class.java
    }

    @AnyThread
    override suspend fun await(): ApiResult<ResponseTobTokenLogin> {
        // Always returns this, even on failure; callers inspect isSuccess()/isLoading() rather
        // than catching exceptions.
        result = fireImpl()
        return this
    }

    private suspend fun fireImpl(): ResponseTobTokenLogin {
        val context = AppContextHolder.requireContext()
        if (!NetworkUtils2.isConnected(context)) {
            LogManager.logFatal(TAG) {
                "fireImpl() >>> network not available"
            }
            // Offline results reuse the TIMEOUT code, so isLoading() reports true for them instead
            // of a distinct error.
            return ResponseTobTokenLogin.Builder()
                .requestid("")
                .errcode(TCPError.TIMEOUT.ordinal)
                .debug_msg("network not available")
                .build()
        }
        if (!CoreServer.isConnected()) {
            LogManager.logFatal(TAG) {
                "fireImpl() >>> core server not connected"
            }
            return ResponseTobTokenLogin.Builder()
                .requestid("")
                .errcode(TCPError.TIMEOUT.ordinal)
                .debug_msg("core server not connected")
                .build()
        }
        // Every branch of the callback resumes this continuation exactly once and returns, since a
        // second resume would throw.
        return suspendCoroutine { continuation ->
            val protoRequest = TobTokenLoginRequest(
                inputs.clientId,
                inputs.nonce,
                inputs.lastToken
            )
            // The last token is masked; only client id and nonce are logged in clear.
            CoreServerLogger.d("TOB_TOKEN_LOGIN : client_id:${inputs.clientId} nonce:${inputs.nonce} last_token:***")

            // The request id read in the log below is taken after submit().
            protoRequest.submit(ToBTokenLoginJobCallback(protoRequest, continuation))

            LogManager.logWarning(TAG) {
                "fireImpl() >>> [${protoRequest.requestIdHolder.id}] send client stats cmd:$inputs"
            }
        }
    }

    /**
     * True whenever errcode equals the TIMEOUT ordinal, which covers both local pre-check failures
     * and a server TIMEOUT.
     */
    override fun isLoading() = result.errcode == TCPError.TIMEOUT.ordinal

    override fun isSuccess() = result.errcode == TCPError.NONE.ordinal

    companion object {
        private const val TAG = "ToBTokenLoginFlow"
    }

    inner class ToBTokenLoginJobCallback(
        private val request: TobTokenLoginRequest,
        private val continuation: Continuation<ResponseTobTokenLogin>
    ) : ResponseCallback<ResponseTobTokenLogin> {
        @WorkerThread
        override fun onError(error: ResultCode?) {
            LogManager.logInfo(TAG) {
                "onFailure() >>> get response failure, code:${error?.code}, msg:${error?.message}"
            }
            // The message is the numeric error code as text, or empty when no ResultCode was
            // given.
            Boussole.error(
                80100005,
                msg = error?.code?.toString() ?: ""
            )
            continuation.resume(
                ResponseTobTokenLogin.Builder()
                    .requestid("")
                    .errcode(error?.code ?: TCPError.UNKNOWN.ordinal)
                    .debug_msg(error?.message)
                    .err_message(error?.message).build()
            )
        }

        @WorkerThread
        override fun onSuccess(response: ResponseTobTokenLogin) {
            // A server-side error response is handed back unchanged, keeping its own errcode and
            // request id.
            if (TCPError.NONE.ordinal != response.errcode) {
                LogManager.logFatal(TAG) {
                    "onSuccess() >>> response.code not OK, code[${response.errcode}] msg:${response.debug_msg}"
                }
                Boussole.error(
                    80100005,
                    msg = response.errcode?.toString() ?: ""
                )
                continuation.resume(response)
                return
            }
            // A missing account yields userId -1 and an empty phone, which the check below
            // rejects.
            val userId: Long = (response.tob_account?.userid ?: -1L)
            val phone: String = (response.tob_account?.phone ?: "")
            // The phone is stored before the user id check, so it is written even when the login
            // then fails.
            LoginRepository.updatePhone(phone)
            val tobToken = response.tob_token
            val tocToken = response.toc_token
            // For example, userid 0 or an absent account (-1) fails here with UNKNOWN and the
            // request's own id.
            if (userId <= 0) {
                val err = "invalid uid[$userId]"
                LogManager.logFatal(TAG) {
                    "onSuccess() >>> $err"
                }
                continuation.resume(
                    ResponseTobTokenLogin.Builder()
                        .requestid(request.requestIdHolder.id)
                        .errcode(TCPError.UNKNOWN.ordinal)
                        .debug_msg(err)
                        .build()
                )
                return
            }
            // A blank response token is accepted if a local token exists; tobToken itself stays
            // blank and is still passed to updateLastToken.
            if (tobToken.isNullOrBlank()) {
                // the stored token is only consulted when the response carries none
                val localTobToken = LoginRepository.loginData.token
                if (localTobToken.isNullOrBlank()) {
                    val err = "neither local nor rsp had tob token"
                    LogManager.logFatal(TAG) {
                        "onSuccess() >>> $err"
                    }
                    Boussole.error(80100006)
                    continuation.resume(
                        ResponseTobTokenLogin.Builder()
                            .requestid(request.requestIdHolder.id)
                            .errcode(TCPError.UNKNOWN.ordinal)
                            .debug_msg(err)
                            .build()
                    )
                    return
                }
            }


            // Runs synchronously on the callback thread, before the main-thread work below is
            // scheduled.
            LoginServiceHelper.onToBToken(true)
            // The continuation resumes only at the end of this block, so await() returns after
            // chat readiness, token storage and LoginScope.init have run.
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                LoginServiceHelper.asyncChatReady()

                LoginRepository.updateLastToken(tobToken, userId)

                LogManager.logDebug(TAG) {
                    "onSuccess() >>> response success, user_id[$userId] tob_token[${if (tobToken.isNullOrBlank()) "" else "***"}] toc_token[${if (tocToken.isNullOrBlank()) "" else "***"}]"
                }

                LoginScope.init()

                continuation.resume(response)
            }
        }
    }
}
