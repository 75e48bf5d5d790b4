/*
 * Fetches the driver's profile from the partner server through a lazily built Retrofit ProfileApi
 * and converts it into the shared BaseResponse<UserProfileResponse> shape. Both fetchData and
 * submitData run the same getVnProfile call. That call sends a tracker event for every outcome and
 * wraps the result in Result2 instead of throwing. When a body is parsed, it also stores the city
 * id in the driver's persisted data store scope before mapping the fields through
 * toUserProfileResponse.
 */
package com.dalveren.foody.driver.grayscale.profile

import android.widget.Toast
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.driver.global.exceptions.NetworkException
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseBodyException
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.user.VaccinationStatus
import com.dalveren.foody.driver.user.model.UserProfile
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.user.model.data.source.remote.UserProfileFetcher
import com.dalveren.foody.driver.widgets.ToastUtil
import app.config6.ServerUrls
import app.grayscale.GrayscaleConfig
import app.grayscale.RequestService
import app.grayscale.Result2
import app.util.LazyFactory.create as createLazy
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.debug.AppContextHolder
import vn.foody.delivery.R
import driver.profile2.ProfileApi
import driver.profile2.VNProfileResponse

class ProfileGrayscaleApis : RequestService<GrayscaleConfig, BaseResponse<UserProfileResponse>> {
    init {
        UserProfileFetcher()
    }

    /**
     * The client is built on first access. A blank partner URL or a missing network service throws
     * IllegalArgumentException. Because that first access happens inside getVnProfile's try block,
     * the catch turns the exception into a Result2.Error.
     */
    private val vnApiService: ProfileApi by createLazy {
        val baseUrl = ServerUrls.partnerUrl
        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo(TAG) { "empty base url" }
            throw IllegalArgumentException("empty base url")
        }

        val networkServiceClass = INetworkService::class.java
        val networkService = SpearServiceLoader.getService(networkServiceClass)
        if (networkService == null) {
            LogManager.logInfo(TAG) { "fail to get NetworkService" }
            throw IllegalArgumentException("fail to get NetworkService")
        }

        val retrofitClient = networkService.getRetrofitClient(baseUrl)
        LogManager.logWarning(TAG) { "BaseURL=$baseUrl, Retrofit=$retrofitClient" }
        retrofitClient.create(ProfileApi::class.java)
    }

    override fun getKey() = "/api/driver/profile"

    override suspend fun fetchData(config: GrayscaleConfig): Result2<BaseResponse<UserProfileResponse>> {
        return getVnProfile(config)
    }

    override suspend fun submitData(config: GrayscaleConfig): Result2<BaseResponse<UserProfileResponse>> {
        return getVnProfile(config)
    }

    /**
     * Working group 12 maps to city type 1, and any other value (for example 5 or 0) maps to 2.
     */
    private fun convertCityType(workingGroup: Int): Int {
        return when (workingGroup) {
            12 -> 1
            else -> 2
        }
    }

    /**
     * The server's code and msg are kept as they are, and null data gives a response with null
     * data. Missing name, phone and email become empty strings, and a missing gender becomes 0.
     * The boolean navigation flag becomes 1 or 0.
     */
    private fun toUserProfileResponse(response: BaseResponse<VNProfileResponse>): BaseResponse<UserProfileResponse> {
        val data = response.data
        val userProfileResponse = if (data != null) {
            UserProfileResponse(
                UserProfile(
                    id = data.shopeeUid.toString(),
                    nowUid = data.uid?.toString(),
                    name = data.name ?: "",
                    phone = data.phone ?: "",
                    email = data.email ?: "",
                    gender = data.gender ?: 0,
                    city = data.cityName,
                    avatarUrl = data.firstPhotoUrl,
                    vaccinationStatus = VaccinationStatus.convertStatus(data.vaccinationStatus),
                    takeOrderStatus = data.takeOrderStatus,
                    workingGroup = convertCityType(data.workingGroup),
                    isDestNaviEnable = if (data.isDestNaviEnable) 1 else 0,
                ),
            )
        } else {
            null
        }
        return BaseResponse(response.code, userProfileResponse, response.msg)
    }

    /**
     * The driver's data store scope, the user id that its readers (GPSEnableDetector) open; blank
     * counts as absent, so no data is stored under a blank scope.
     */
    private fun getScopeName() = LoginRepository.getLoginData().getUserIdText().takeIf { it.isNotBlank() }

    /**
     * Event 80900002 marks success, while every failure path records 80900003. Its msg tells the
     * paths apart: "response_body_is_null", the business code, the HTTP status code, or
     * "request_exception".
     */
    private suspend fun getVnProfile(config: GrayscaleConfig): Result2<BaseResponse<UserProfileResponse>> {
        return try {
            // execute() runs the request synchronously on the calling coroutine's thread, so it
            // blocks that thread until the response arrives.
            val response = vnApiService.getProfile().execute()
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    LogManager.logInfo(TAG) { "get vn profile failed because response.body is invalid." }
                    Boussole.error(80900003, msg = "response_body_is_null")
                    return Result2.Error(EmptyResponseBodyException())
                }
                // A 2xx HTTP status only means the transport worked. Business success is judged
                // separately from the body's own code.
                if (body.isSuccess()) {
                    Boussole.error(80900002)
                } else {
                    if (body.code == 88480755) {
                        // Ask the driver to update the app
                        ToastUtil.createToast(
                            AppContextHolder.getContext(),
                            AppContextHolder.getContext().getString(R.string.error_grayscale_need_update),
                            Toast.LENGTH_SHORT
                        )
                    }
                    Boussole.error(80900003, msg = body.code.toString())
                }
                // The city id is stored as a string, and only when both a scope and a city id
                // exist.
                getScopeName()?.let { scopeName ->
                    body.data?.cityId?.let { cityId ->
                        GADataStoreScopeHelper.getScope(scopeName).putPersisted("vn_driver_city_id", cityId.toString())
                    }
                }
                // A body with a failure code still ends as Result2.Success, so callers must check
                // the code inside the response.
                val userProfileResponse = toUserProfileResponse(response = body)
                Result2.Success(userProfileResponse)
            } else {
                LogManager.logInfo(TAG) { "get vn profile failed. code=${response.code()}, msg=${response.message()}" }
                Boussole.error(80900003, msg = response.code().toString())
                // For a non-2xx status, the exception carries the HTTP status message and code.
                val exception = NetworkException(response.message(), response.code())
                Result2.Error(exception)
            }
        } catch (e: Exception) {
            // This catch receives failures from building the lazy client, from the call itself and
            // from the data store write, and returns each as Result2.Error.
            LogManager.logInfo(TAG) { "get vn profile error. ${e.message}" }
            Boussole.error(80900003, msg = "request_exception")
            Result2.Error(e)
        }
    }

    override fun getPath(): String {
        return "/api/v5/driver/get_profile"
    }

    companion object {
        private const val TAG = "ProfileGrayscaleApis"
    }
}
