/*
 * Fetches the driver's user profile with a synchronous Retrofit call and wraps every outcome in
 * Result2. The idApiService property builds the Retrofit service from GlobalConfig's API URL and a
 * network service looked up through SpearServiceLoader. fetchUserProfileFromNetwork maps HTTP
 * failures, empty bodies and thrown exceptions to Result2.Error. It passes each non-null body
 * through normalizeProfile, which uses isProfileComplete to decide whether to swap in a copy whose
 * nullable strings default to "". A reply with code 0 and data is logged, and a missing avatar is
 * reported to GlobalErrorReporter without failing the result.
 */
package com.dalveren.foody.driver.user.model.data.source.remote

import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.exceptions.NetworkException
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseBodyException
import com.dalveren.foody.driver.user.model.ProfileResponse
import com.dalveren.foody.driver.user.model.UserProfile
import app.errorreport.GlobalErrorReporter
import idapi.IdApiService
import app.log3.LogManager
import app.prefs.Result2
import app.services.SpearServiceLoader
import app.util.LazyFactory
import java.security.InvalidParameterException

class UserProfileFetcher {
    /**
     * Missing base URL or network service throws IllegalArgumentException; because
     * fetchUserProfileFromNetwork reads this property inside its try, that throw surfaces there as
     * Result2.Error.
     */
    val idApiService by LazyFactory.create {
        // 获取 baseUrl
        val baseUrl = GlobalConfig.apiUrl
        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo(TAG) {
                "fail to init idApiService. empty base url"
            }
            throw IllegalArgumentException("empty base url")
        }
        // 获取 network 服务
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkService == null) {
            LogManager.logInfo(TAG) {
                "fail to init idApiService. fail to get NetworkService"
            }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        // 创建 retrofit
        val retrofit = networkService.getRetrofitClient(baseUrl)

        LogManager.logWarning(TAG) {
            "init idApiService >>> baseUrl: $baseUrl, retrofit: $retrofit"
        }
        retrofit.create(IdApiService::class.java)
    }

    /**
     * 从网络请求用户资料
     */
    fun fetchUserProfileFromNetwork(): Result2<ProfileResponse> {
        return try {
            // execute() runs the request synchronously on the calling thread.
            val response = idApiService.fetchProfile().execute()
            if (response.isSuccessful) {
                val body = response.body()
                // A successful status with no body, such as an empty 2xx reply, becomes
                // EmptyResponseBodyException rather than a Success.
                if (body == null) {
                    Result2.Error(EmptyResponseBodyException())
                } else {
                    // 将部分字段为 null 的 body 修正为默认值 ""
                    normalizeProfile(body)
                    // normalizeProfile assigns the patched profile into body.data in place, so
                    // body already holds it and the returned value can be ignored.
                    val safeBody = body

                    // 上报日志
                    if (safeBody.code == 0 && safeBody.data != null) {
                        LogManager.logWarning("RemoteUserDataSource") {
                            "fetchUserProfileFromNetwork() >>> ${safeBody.data.profile}"
                        }
                        // A missing avatar is only reported; the result still becomes Success
                        // below.
                        if (safeBody.data.profile.isAvatarMissing) {
                            "invalid avatar.id in UserProfileResponse.UserProfile:\n${safeBody.data.profile}".also {
                                GlobalErrorReporter.report(InvalidParameterException(it), it)
                            }
                        }
                    }

                    // Success is returned even when code is non-zero or data is null, so callers
                    // must check code themselves.
                    Result2.Success(safeBody)
                }
            } else {
                // Non-2xx replies carry the HTTP status message and code in a NetworkException.
                Result2.Error(
                        NetworkException(response.message(), response.code())
                )
            }
        } catch (e: Exception) {
            // Catches I/O failures and the property's initialisation errors alike.
            Result2.Error(e)
        }
    }

    /**
     * Example: name null and email "a@b" makes isProfileComplete false, so the copy gets name ""
     * and email "a@b"; gender, fleetType and serviceType are copied unchanged.
     */
    fun normalizeProfile(body: ProfileResponse): ProfileResponse {
        val originProfile = body.data?.profile
        if (originProfile != null && !originProfile.isProfileComplete()) {
            val patchedProfile = UserProfile(
                id = originProfile.id ?: "",
                name = originProfile.name ?: "",
                avatarId = originProfile.avatarId ?: "",
                phone = originProfile.phone ?: "",
                email = originProfile.email ?: "",
                gender = originProfile.gender,
                state = originProfile.state ?: "",
                city = originProfile.city ?: "",
                vehiclePlateNo = originProfile.vehiclePlateNo ?: "",
                bankAccount = originProfile.bankAccount ?: "",
                emergencyContactPhone = originProfile.emergencyContactPhone ?: "",
                area_id = originProfile.area_id ?: "",
                shopee_account_username = originProfile.shopee_account_username ?: "",
                        fleetType = originProfile.fleetType,
                serviceType = originProfile.serviceType
            )
            // The !! holds because originProfile was read as non-null from body.data?.profile.
            body.data!!.profile = patchedProfile
        }
        return body
    }

    /**
     * id, fleetType and serviceType are not in the list, so a null in them alone never triggers
     * patching.
     */
    fun UserProfile.isProfileComplete(): Boolean {
        val requiredFields = listOf(
            this.name,
        this.avatarId,
        this.phone,
        this.email,
        this.gender,
        this.state,
        this.city,
        this.vehiclePlateNo,
        this.bankAccount,
        this.emergencyContactPhone,
        this.area_id,
        this.shopee_account_username
        )
        // A single null among the twelve fields returns false.
        return requiredFields.all { it != null }
    }

    companion object {

        private const val TAG = "UserProfileFetcher"
    }
}
