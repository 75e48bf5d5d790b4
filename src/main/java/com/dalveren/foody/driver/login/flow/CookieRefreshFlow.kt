/*
 * Performs one GET to the client refresh endpoint and exposes the outcome through the ApiResult
 * status methods. await() runs fireImpl. It returns a negative ErrCode when the device is offline,
 * the network service is missing or no response arrives. Otherwise it returns 0 on HTTP success or
 * the HTTP status code on failure. The value is kept in lastErrorCode for getValue, isLoading and
 * isSuccess, and every path logs the SPC_B_EC cookie before returning.
 */
package com.dalveren.foody.driver.login.flow

import app.debug.AppContextHolder
import app.log3.LogManager
import app.login.model.ApiResult
import app.net.NetworkUtils2
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.NetworkConst
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.protocol.action.Errcode

class CookieRefreshFlow : ApiResult<Int> {
    private val mNetworkService by LazyFactory.create { SpearServiceLoader.getService(INetworkService::class.java) }

    /**
     * Before await() this stays Errcode.UNKNOWN.value. Afterwards it holds 0, a negative ErrCode,
     * or a raw HTTP status such as 401, which cannot collide with the negative codes.
     */
    private var lastErrorCode = Errcode.UNKNOWN.value

    private fun fireImpl(): Int {
        if (!NetworkUtils2.isConnected(AppContextHolder.requireContext())) {
            LogManager.logFatal(TAG) {
                "fireImpl() >>> network not available"
            }
            checkSpcBEc()
            // This early return leaves lastErrorCode untouched; await() stores the -1 afterwards.
            return ErrCode.TIMEOUT.value
        }

        val ns = getNetworkService() ?: kotlin.run {
            checkSpcBEc()
            return ErrCode.NO_NETWORK_SERVICE_IMPL.value
        }
        val url = GlobalConfig.run {
            ensureHttps(DOMAIN) + "/api/v4/client/refresh"
        }
        LogManager.logDebug(TAG) {
            "fireImpl() >>> url:$url"
        }
        val rsp = ns.doGet(url) ?: kotlin.run {
            checkSpcBEc()
            return ErrCode.EMPTY_RSP.value
        }

        // Logged here so the cookie state after the request is recorded on both the success and
        // failure branches.
        checkSpcBEc()

        if(rsp.isSuccessful) {
            lastErrorCode = ErrCode.OK.value

            LogManager.logWarning(TAG) {
                "fireImpl() >>> api/v4/client/refresh success"
            }
        } else {
            // A non-2xx status is stored as is: a 503 response makes getValue() return 503 and
            // isSuccess() false.
            lastErrorCode = rsp.code()
            Boussole.error(
                80100010,
                msg = "${rsp.code()}"
            )

            LogManager.logInfo(TAG) {
                "fireImpl() >>> response unknown error code[$lastErrorCode] msg[${rsp.body()}]"
            }
        }
        return lastErrorCode
    }

    // Logs the SPC_B_EC cookie currently held for the API url
    private fun checkSpcBEc(){
        val sn = SpearServiceLoader.getService(INetworkService::class.java)
        // Null when the service is missing or no cookie string comes back; otherwise it is the
        // SPC_B_EC lookup result for the first entry.
        val spcBEc = sn?.getCookieString(
            GlobalConfig.apiUrl
        )?.map {
            NetworkConst.findCookieValue(
                strCookies = it,
                key = "SPC_B_EC"
        )
        }?.firstOrNull()
        LogManager.logWarning(TAG) {
            "checkSpcBEc() >>> check result:$spcBEc"
        }
    }

    private fun getNetworkService(): INetworkService? {
        return mNetworkService
    }

    override fun conflictsWith(clz: Class<out ApiResult<*>>): Boolean {
        // Conflicts only with another CookieRefreshFlow; any other flow type returns false.
        return clz == CookieRefreshFlow::class.java
    }

    override suspend fun await(): ApiResult<Int> {
        // fireImpl already stores its result in lastErrorCode, so this assignment repeats the
        // same value.
        lastErrorCode =  fireImpl()
        return this
    }

    override fun getValue(): Int {
        return lastErrorCode
    }

    // region STATUS

    override fun isLoading(): Boolean {
        // True only for the offline case (-1), not for a missing service or an empty response.
        return ErrCode.TIMEOUT.value == lastErrorCode
    }

    override fun isSuccess(): Boolean {
        return ErrCode.OK.value == lastErrorCode
    }

    // endregion

    enum class ErrCode(val value: Int) {
        OK(0),
        TIMEOUT(-1),
        NO_NETWORK_SERVICE_IMPL(-2),
        EMPTY_RSP(-3)
    }

    companion object {
        private const val TAG = "CookieRefreshFlow"
    }
}
