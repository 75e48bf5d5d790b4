/*
 * Sends one client-stats report to the core server and exposes the reply as an ApiResult. await()
 * runs fireImpl(), which first checks the device network and the core-server link. It then builds
 * a ClientStats snapshot of location, fingerprint, push token, app and network details, and
 * submits a ClientStatsCommand. The suspended caller is resumed by ClientStatsJobCallback from
 * onError or onSuccess. On a good reply, the session is cleared on the main dispatcher before
 * resuming, and the stored result's errcode then drives isSuccess() and isLoading().
 */
package com.dalveren.foody.driver.login.flow

import android.app.Application
import android.os.Build
import android.os.SystemClock
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.debug.AppContextHolder
import app.network2.ResponseCallback
import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.android.base.common.Secret
import com.dalveren.android.react.service.IReactService
import com.dalveren.app.network.CoreServer
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.CoreServerParamsHelper
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStats
import com.dalveren.foody.driver.login.clientstate.protocol.ClientStatsResponse
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.foody.driver.setting.LanguageManager
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.clientstate.ClientStatsCommand
import app.common.result.ResultCode
import app.concurrent.HandlerDispatchers
import app.factory.ComponentFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.location3.LocationRepositoryRouter
import app.log3.LogManager
import app.login.model.ApiResult
import app.net.NetworkUtils2
import app.network5.NetworkUtil
import app.services.SpearServiceLoader

class ClientStatsFlow : ApiResult<ClientStatsResponse> {

    private val tag = "ClientStatsFlow"
    /**
     * Read only after await() returns. Until then getValue(), isLoading() and isSuccess() throw
     * UninitializedPropertyAccessException.
     */
    lateinit var result: ClientStatsResponse


    override fun getValue(): ClientStatsResponse = result


    @AnyThread
    override suspend fun await(): ApiResult<ClientStatsResponse> {
        // Each call runs fireImpl() again and overwrites result, so the getters always reflect the
        // latest attempt.
        result = fireImpl()
        return this
    }


    override fun isLoading(): Boolean {
        // The offline and core-server-disconnected cases are built with the TIMEOUT ordinal, so
        // they report as loading here rather than as a plain failure.
        return result.errcode == TCPError.TIMEOUT.ordinal
    }

    override fun isSuccess(): Boolean{
        // A null errcode compares unequal to NONE's ordinal, so it is treated as not successful.
        return result.errcode == TCPError.NONE.ordinal
    }

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Always false, so this result never blocks or replaces any other ApiResult type.
        return false
    }


    private suspend fun fireImpl(): ClientStatsResponse {
        val context = AppContextHolder.requireContext()
        val isConnected = NetworkUtils2.isConnected(context)
        // Both pre-checks return without submitting anything, using an empty request id and a null
        // payload.
        if (!isConnected) {
            LogManager.logFatal(tag) { "fireImpl() >>> network not available" }
            return ClientStatsResponse("", TCPError.TIMEOUT.ordinal, "network not available", null)
        }
        if (!CoreServer.isConnected()) {
            LogManager.logFatal(tag) { "fireImpl() >>> core server not connected" }
            return ClientStatsResponse("", TCPError.TIMEOUT.ordinal, "core server not connected", null)
        }
        val statsJson = buildClientStates()
        // A missing clientId is sent as an empty string rather than skipping the request.
        val lastClientId = LoginRepository.getLoginData().clientId
        val request = ClientStatsCommand(lastClientId ?: "", statsJson)
        // Nothing in this method cancels or times out the wait; it ends only when
        // ClientStatsJobCallback resumes the continuation.
        return suspendCoroutine { continuation ->
            request.submit(ClientStatsJobCallback(request, continuation))
            LogManager.logWarning(tag) { "fireImpl() >>> send client stats with last client id:$lastClientId" }
        }
    }


    private suspend fun buildClientStates(): ClientStats {
        val context = AppContextHolder.requireContext()
        val componentFactory = ComponentFactory(context)
        // Coordinates stay 0,0 when no location is known yet.
        var longitude = 0f
        var latitude = 0f
        val latestLocation = LocationRepositoryRouter.latestLocation()
        if (latestLocation != null) {
            longitude = latestLocation.longitude.toFloat()
            latitude = latestLocation.latitude.toFloat()
        }
        val fpStartTime = SystemClock.uptimeMillis()
        val fingerPrint = try {
            // The fingerprint wait is capped at 10000 ms. A timeout yields null, and the elvis
            // below turns null into an empty string, so the report is still built. Other
            // cancellations are not caught and propagate.
            withTimeout(10000L) {
                SecuritySDK.fetchDeviceFingerPrint()
            }
        } catch (ex: TimeoutCancellationException) {
            LogManager.logInfo(tag) { "CMD_CLIENT_STATS get fingerPrint timeout" }
            null
        } ?: ""
        // For example, a start of 1000 and an end of 3500 logs cost=2500ms; uptimeMillis is
        // unaffected by wall-clock changes.
        val fpDuration = SystemClock.uptimeMillis() - fpStartTime
        LogManager.logWarning(tag) { "CMD_CLIENT_STATS get fingerPrint=$fingerPrint cost=${fpDuration}ms" }
        // rnVersion falls back to 0 when no IReactService is registered, and isUsingVpn is true
        // only for status 1.
        return ClientStats(
            deviceId = Secret.getDeviceIdWithCache(context.applicationContext as Application),
            "android_gcm",
            644,
            pnToken = GlobalConfig.pushToken,
            userAgent = CoreServerParamsHelper.buildDeviceInfo(),
            isRooted = componentFactory.createRemoteStore().rooted,
            deviceFingerprint = Secret.getDeviceIdWithCache(context as? Application).orEmpty(),
            longitude = longitude,
            latitude = latitude,
            platform = CoreServerParamsHelper.TrackingPlatformType.ANDROID_APP.value,
            source = "2201",
            systemVersion = "android ${Build.VERSION.RELEASE}",
            language = LanguageManager.getLanguageCode(),
            appVersionName = CoreServerParamsHelper.getAppVersionName(),
            networkType = CoreServerParamsHelper.getNetworkType(context.applicationContext).toString(),
            cellularType = NetworkUtil.getNetworkTypeName(context),
            rnVersion = SpearServiceLoader.getService(IReactService::class.java)?.getBundleVersion("main") ?: 0,
            appPackageName = context.packageName,
            isUsingVpn = NetworkUtil.getVpnStatus(context) == 1,         // vpn开关
            carrier = NetworkUtil.getCarrierName(context),
            securityDeviceFingerprint = fingerPrint
        )
    }


    /**
     * This is an inner class so it can use the outer tag. It keeps the request so onError can
     * still return its request id.
     */
    inner class ClientStatsJobCallback(
        val request: ClientStatsCommand,
        private val continuation: Continuation<ClientStatsResponse>
    ) : ResponseCallback<ClientStatsResponse> {

        @WorkerThread
        override fun onError(error: ResultCode?) {
            LogManager.logInfo(tag) {
                "onFailure() >>> " +
                        "get response failure, code:${error?.code}, msg:${error?.message}"
            }
            // The error code is sent as the message text, which is empty when error or its code is
            // null.
            Boussole.error(
                code = 80100002,
                msg = error?.code?.toString() ?: "",
            )
            // When error is null, the code falls back to the UNKNOWN ordinal, so isSuccess() and
            // isLoading() both return false for that case.
            continuation.resume(
                ClientStatsResponse(
                    request.requestIdHolder.id,
                    error?.code ?: TCPError.UNKNOWN.ordinal,
                    error?.message,
                    null
                )
            )
        }

        @WorkerThread
        override fun onSuccess(response: ClientStatsResponse) {
            // A missing or non-NONE errcode resumes with the server response unchanged and skips
            // clearing the session.
            if (response.errcode == null || response.errcode != TCPError.NONE.ordinal) {
                LogManager.logFatal(tag) {
                    "onSuccess() >>> response.code not OK, " +
                            "code[${response.errcode}] msg:${response.debug_msg}"
                }
                continuation.resume(response)
                return
            }
            LogManager.logDebug(tag) {
                "onSuccess() >>> response success, client.id:${response.clientid}"
            }
            // The resume runs only after clearSession finishes on the main dispatcher, so the
            // caller sees the reply after the session for the returned clientid is cleared. It
            // runs in GlobalScope, so it is not tied to the caller's cancellation.
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                LoginRepository.clearSession(response.clientid)
                continuation.resume(response)
            }
        }
    }


}
