/*
 * Binds the wallet endpoint to ApiWithCache, overriding only the log tag and fetchRemote, which
 * turns the grayscale API call into a Kotlin Result.
 */
package com.dalveren.foody.driver.wallet

import app.grayscale.GrayscaleConfig
import app.grayscale.GrayscaleParam
import app.grayscale.Result2
import app.log3.LogManager
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.driver.grayscale.delegate.APIDelegate
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.network.ApiWithCache
import wallet.WalletInfo

object WalletInfoApiWithCache : ApiWithCache<BaseResponse<WalletInfo>>() {

    override fun getLogTag(): String = "WalletInfoRepo"

    override suspend fun fetchRemote(): Result<BaseResponse<WalletInfo>?> {
        // The config carries the logged-in driver's id, converted with safelyToInt, along with
        // -1L.
        val config = GrayscaleConfig(
            GrayscaleParam(
                driverId = LoginRepository.loginData.getUserIdText().safelyToInt()
            ),
            -1L
        )
        try {
            val resp =
                APIDelegate.request<GrayscaleConfig, BaseResponse<WalletInfo>>("wallet", config)
            LogManager.logWarning(getLogTag()) { "doRequest() >>> finished " }
            when (resp) {
                is Result2.Success -> {
                    return Result.success(resp.data)
                }
                else -> {
                    // Any result other than Success counts as a failure: an Error passes on its
                    // own exception, and any other variant becomes a generic Unknown Error.
                    return Result.failure((resp as? Result2.Error)?.exception ?: Exception("Unknown Error"))
                }
            }
        } catch (th: Throwable) {
            // A thrown error is logged and wrapped in a new Exception, so callers get a failed
            // Result instead of the throw.
            LogManager.logInfo(getLogTag()) { "doRequest() >>> failed with: $th" }
            return Result.failure(Exception(th))
        }
    }

}
