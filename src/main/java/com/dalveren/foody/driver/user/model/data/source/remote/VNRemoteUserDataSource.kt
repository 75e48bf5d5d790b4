/*
 * Extends RemoteUserDataSource so that auto-accept status and driver metadata always return errors
 * without any request, and only getUserProfile hits the network. The profile call goes through
 * APIDelegate under the key "profile", with a GrayscaleConfig built from the logged-in user's id.
 * The reply's code and data are both checked before success is returned.
 */
package com.dalveren.foody.driver.user.model.data.source.remote

import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.driver.grayscale.delegate.APIDelegate
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseDataFieldException
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import app.grayscale.GrayscaleConfig
import app.grayscale.GrayscaleParam
import app.grayscale.Result2 as GrayscaleResult
import com.dalveren.foody.common.network.BaseResponse
import app.deeplink.toJson
import app.model2.DriverResponse
import app.prefs.Result2

internal class VNRemoteUserDataSource : RemoteUserDataSource() {

    override fun getAutoAcceptStatus(): Result2<AutoAcceptStatus> =
            Result2.Error(IllegalStateException("no need to request auto accept status in vn."))

    override fun getDriverMetadata(): Result2<DriverResponse> =
            Result2.Error(IllegalStateException("no need to request metadata in vn."))

    override suspend fun getUserProfile(): Result2<UserProfileResponse> {
        // The user id text is converted with safelyToInt before being sent as driverId.
        val getAPIPara = GrayscaleConfig(
                GrayscaleParam(driverId = LoginRepository.loginData.getUserIdText()
                        .safelyToInt()),
                -1
        )
        return when (val data = APIDelegate.request<GrayscaleConfig, BaseResponse<UserProfileResponse>>("profile", getAPIPara)) {
            is GrayscaleResult.Success -> {
                val baseResponse = data.data
                // A null code counts as failure; example: code 5 with msg "x" gives
                // BizException(5, "x"), and missing values become -1 and "".
                if (baseResponse.code == null || baseResponse.code != 0) {
                    Result2.Error(BizException(baseResponse.code ?: -1, baseResponse.msg ?: ""))
                } else {
                    val userProfile = baseResponse.data
                    if (userProfile == null)
                        Result2.Error(EmptyResponseDataFieldException())
                    else {
                        // profileJson is only overwritten on success, so a failed call leaves the
                        // previous value in place.
                        profileJson = userProfile.toJson()
                        Result2.Success(userProfile)
                    }
                }
            }
            is GrayscaleResult.Error -> {
                // Any other GrayscaleResult subtype falls to the else branch below as a bare
                // IllegalStateException.
                Result2.Error(data.exception)
            }
            else -> Result2.Error(IllegalStateException())
        }
    }


}
