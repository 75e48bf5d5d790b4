/*
 * Calls the driver backend to switch between automatic and manual order acceptance, check in and
 * out, and load the profile, applicant, metadata, status, tier and selfie data. Each call builds a
 * URL from WebBridgeHolder.webBridge, sends a GET or POST through INetworkService, and hands the
 * OkHttp Response to the private result extension. That extension unwraps the BaseResponse
 * envelope into a ParseResult, using a TypeToken subclass that carries the full generic type. Most
 * public methods then turn Ok into Result2.Success and Failed into Result2.Error, logging either
 * way. The only mutable state is profileJson, which only loadUserProfile writes in this class.
 */
package com.dalveren.foody.driver.user.model.data.source.remote

import androidx.annotation.WorkerThread
import api.WebBridgeHolder
import app.autoaccept.toAutoAcceptStatus
import driver.checkin.UpdateWorkingStatusRequest
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.addNumber
import com.dalveren.android.base.common.gson.safelyFromJsonElement
import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.global.exceptions.NoNetworkException
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseDataFieldException
import com.dalveren.foody.driver.im.business.network.error.NullNetworkServiceException
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.foody.driver.user.exception.ApplicantFetcherException
import com.dalveren.foody.driver.user.model.SelfieInfo
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.user.model.datamapping.AutoAcceptStatus
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.model2.ApplicantData
import app.model2.AutoAcceptStatusDTO
import app.model2.DriverProfile
import app.model2.DriverResponse
import app.model2.DriverTierLevel
import app.model2.DriverTierLevelConfigRsp
import app.model2.ShowTierResponse
import app.model2.TierLevelConfigsReq
import app.entity.EntityApplicant
import app.deeplink.toJson
import app.deeplink.toJsonNode
import app.log3.LogManager
import app.net.NetworkUtils2
import okhttp3.Response
import response.ResponseResult as ParseResult
import app.prefs.Result2
import app.services.SpearServiceLoader
import app.util.LazyFactory
import java.lang.reflect.Type

/**
 * Open so that the non-private wrappers marked open, such as getDriverStatus or getSelfie, can be
 * overridden while the network versions stay fixed.
 */
open class RemoteUserDataSource {

    /**
     * Holds the last profile that loaded successfully, serialized with toJson; it stays null until
     * loadUserProfile succeeds, and callers may also overwrite it.
     */
    var profileJson: String? = null

    /**
     * Only checkIn, checkOut, getTierLevelInfo and isShowTier use this delegated property; the
     * other requests look the service up from SpearServiceLoader on every call.
     */
    private val mNetworkService: INetworkService? by LazyFactory.create {
        SpearServiceLoader.getService(INetworkService::class.java)
    }

    /**
     * Supplies the raw profile envelope that loadUserProfile checks for its code and data itself.
     */
    private val userProfileFetcher = UserProfileFetcher()

    /**
     * Returns Success(true) once the server accepts the switch to automatic acceptance; the reply
     * carries no payload.
     */
    fun changeToAutoTake(): Result2<Boolean> {

        // Offline devices get NoNetworkException at once, without sending a request.
        if (!NetworkUtils2.isConnected(AppContextHolder.accessors.requireContext())) {
            return Result2.Error(NoNetworkException())
        }

        // If the service is missing, response is null; result receives it through its nullable
        // receiver and reports HttpException "Request failed", not NullNetworkServiceException.
        val response =
            SpearServiceLoader.getService(INetworkService::class.java)
                ?.doGet(WebBridgeHolder.webBridge.changeToAutoTakeUrl())

        // Empty tells result to skip the data check, so a code of 0 is enough for success.
        when (val result = response.result<Empty>(AutoTakeResponseType().type)) {
            is ParseResult.Ok -> {
                LogManager.logWarning("RemoteUserDataSource") { "change to auto accept mode success." }
                return Result2.Success(true)
            }
            is ParseResult.Failed -> {
                val error = result.error
                LogManager.logInfo("RemoteUserDataSource") {
                    "change to auto accept mode failed. ${error.message}"
                }
                return Result2.Error(error)
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    /**
     * Mirrors changeToAutoTake against the manual-acceptance URL, with the same connectivity check
     * and error mapping.
     */
    fun changeToManualTake(): Result2<Boolean> {
        if (!NetworkUtils2.isConnected(AppContextHolder.accessors.requireContext())) {
            return Result2.Error(NoNetworkException())
        }

        val response = SpearServiceLoader.getService(INetworkService::class.java)
            ?.doGet(WebBridgeHolder.webBridge.changeToManualTakeUrl())

        when (val result = response.result<Empty>(ManualTakeResponseType().type)) {
            is ParseResult.Ok -> {
                LogManager.logWarning("RemoteUserDataSource") { "change to manual accept mode success." }
                return Result2.Success(true)
            }
            is ParseResult.Failed -> {
                val error = result.error
                LogManager.logInfo("RemoteUserDataSource") {
                    "change to manual accept mode failed. ${error.message}"
                }
                return Result2.Error(error)
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    @WorkerThread
    fun checkIn(): Result2<Boolean> {
        // When SecuritySDK returns no fingerprint, the sps_df key is still sent, with an empty
        // value rather than being omitted.
        val fp = SecuritySDK.getDeviceFingerPrint() ?: ""
        val antiFraudParams = JsonObject()
        antiFraudParams.addProperty("sps_df", fp)
        val body = JsonObject()
        body.add("anti_fraud", antiFraudParams)

        // The body nests the fingerprint as {"anti_fraud": {"sps_df": ...}}.
        val response =
            mNetworkService?.doPost(WebBridgeHolder.webBridge.checkInUrl(), body)

        when (val result = response.result<Empty>(CheckInResponseType().type)) {
            is ParseResult.Ok -> {
                return Result2.Success(true)
            }
            is ParseResult.Failed -> {
                val error = result.error
                LogManager.logInfo(
                    "RemoteUserDataSource"
                ) { "checkIn() throws an ${error.javaClass.simpleName}, msg: ${error.message}" }
                return Result2.Error(error)
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    /**
     * Sends the numeric reason in the body as check_out_reason; a success carries no payload.
     */
    @WorkerThread
    fun checkOut(checkOutReason: Int): Result2<Boolean> {
        // The region check is fixed at build time, so the Vietnam endpoint is always used
        val url = if ("vietnam" == "vietnam") {
            WebBridgeHolder.webBridge.checkOutVietnamUrl()
        } else {
            WebBridgeHolder.webBridge.checkOutUrl()
        }

        // The body is built only when the service exists; otherwise response is null and result
        // turns it into an HttpException failure.
        val response = mNetworkService?.let {
            val body = JsonObject().apply {
                addNumber("check_out_reason", checkOutReason)
            }
            it.doPost(url, body)
        }

        when (val result = response.result<Empty>(CheckOutResponseType().type)) {
            is ParseResult.Ok -> {
                return Result2.Success(true)
            }
            is ParseResult.Failed -> {
                val error = result.error
                LogManager.logInfo(
                    "RemoteUserDataSource"
                ) { "checkOut() throws an ${error.javaClass.simpleName}, msg: ${error.message}" }
                return Result2.Error(error)
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    /**
     * Unlike the other calls, this one reads the envelope itself: a code of 0 with data gives
     * Success and caches the JSON, a code of 0 without data gives EmptyResponseDataFieldException,
     * and any other code becomes BizException carrying the server code and message.
     */
    fun loadUserProfile(): Result2<UserProfileResponse> {
        val result = userProfileFetcher.fetchUserProfileFromNetwork()
        return when (result) {
            is Result2.Success -> {
                // For example, an envelope with code 1001 and msg "x" yields
                // Error(BizException(1001, "x")), and profileJson keeps its previous value.
                if (result.data.code == 0) {
                    result.data.data?.let {
                        profileJson = it.toJson()
                        Result2.Success(it)
                    } ?: Result2.Error(EmptyResponseDataFieldException())
                } else {
                    Result2.Error(
                        BizException(
                            result.data.code,
                            result.data.msg
                        )
                    )
                }
            }
            is Result2.Error -> {
                result
            }
            else -> {
                // Any Result2 variant other than Success or Error is reported as an
                // IllegalStateException.
                Result2.Error(IllegalStateException())
            }
        }
    }

    /**
     * Passes straight through to fetchApplicant with the same flag.
     */
    fun getApplicant(isByRN: Boolean): Result2<EntityApplicant> {
        return fetchApplicant(isByRN)
    }

    /**
     * Parses the data field as a raw JsonObject first, so the untouched JSON can be sent to React
     * Native and also decoded into ApplicantData.
     */
    fun fetchApplicant(isByRN: Boolean): Result2<EntityApplicant> {
        if (!NetworkUtils2.isConnected(AppContextHolder.accessors.requireContext())) {
            return Result2.Error(NoNetworkException())
        }

        val response = SpearServiceLoader.getService(INetworkService::class.java)
            ?.doGet(WebBridgeHolder.webBridge.applicantUrl())

        // Any parse or server failure is replaced by a generic ApplicantFetcherException, so the
        // original error and server code are not returned.
        when (val result = response.result<JsonObject>(ApplicantResponseType().type)) {
            is ParseResult.Ok -> {
                val jsonObj = result.value
                // Decodes with the Gson from the app config manager, not the Gsons.gson used by
                // result; a null return leads to the "applicant = null" error below.
                val applicantResponse =
                    ConfigManagerHolder.instance.appConfigManager.getGson().safelyFromJsonElement(
                        jsonObj,
                        ApplicantData::class.java
                    )
                val applicant = applicantResponse?.driverApplicant
                // The event is emitted before the null check, so React Native receives the JSON
                // even when it holds no driverApplicant.
                if (isByRN) {
                    SpearServiceLoader.getService(IReactService::class.java)?.emitEventToRN(
                        "applicantEvent",
                        jsonObj.toString()
                    )
                }
                return if (applicant == null) {
                    Result2.Error(ApplicantFetcherException("applicant = null"))
                } else {
                    Result2.Success(applicant)
                }
            }
            is ParseResult.Failed -> {
                return Result2.Error(
                    ApplicantFetcherException("getApplicant failed")
                )
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    /**
     * Has no connectivity check; the DTO is converted with toAutoAcceptStatus before it is
     * returned.
     */
    fun getAutoAcceptFromNetwork(): Result2<AutoAcceptStatus> {
        val response =
            SpearServiceLoader.getService(INetworkService::class.java)
                ?.doGet(WebBridgeHolder.webBridge.autoAcceptUrl())

        when (val result = response.result<AutoAcceptStatusDTO>(AutoAcceptResponseType().type)) {
            is ParseResult.Ok -> {
                val status = result.value
                LogManager.logDebug("RemoteUserDataSource")
                { "getAutoAcceptFromNetwork() >>> success. $status" }
                return Result2.Success(status.toAutoAcceptStatus())
            }
            is ParseResult.Failed -> {
                val error = result.error
                LogManager.logInfo("RemoteUserDataSource")
                { "getAutoAcceptFromNetwork() >>> failed, error: ${error.message}" }
                return Result2.Error(error)
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    open fun getAutoAcceptStatus(): Result2<AutoAcceptStatus> {
        return getAutoAcceptFromNetwork()
    }

    /**
     * Checks connectivity, then returns the decoded DriverResponse or the failure from result.
     */
    fun getDriverMetadataFromNetwork(): Result2<DriverResponse> {
        if (!NetworkUtils2.isConnected(AppContextHolder.accessors.requireContext())) {
            return Result2.Error(NoNetworkException())
        }
        LogManager.logWarning("RemoteUserDataSource")
        { "fetchDriverMetaData() >>> post meta data " }
        val response =
            SpearServiceLoader.getService(INetworkService::class.java)
                ?.doGet(WebBridgeHolder.webBridge.driverMetadataUrl())

        // Because of the safe call, a null response gives NullNetworkServiceException here,
        // whereas methods that call result directly on a null response get an HttpException.
        return response
            ?.result<DriverResponse>(DriverMetadataResponseType().type)
            ?.let { result ->
                when (result) {
                    is ParseResult.Ok -> {
                        val data = result.value
                        LogManager.logWarning("RemoteUserDataSource") {
                            "fetchDriverMetaData() >>> fetch api/driver/metadata success:\n$data"
                        }
                        Result2.Success(data)
                    }
                    is ParseResult.Failed -> {
                        val error = result.error
                        LogManager.logInfo("RemoteUserDataSource") {
                            "fetchDriverMetaData() >>> fail to fetch api/driver/metadata:\n$error"
                        }
                        Result2.Error(error)
                    }
                }
            }
            ?: Result2.Error(NullNetworkServiceException())
    }

    /**
     * Open hook that by default always goes to the network.
     */
    open fun getDriverMetadata(): Result2<DriverResponse> {
        return getDriverMetadataFromNetwork()
    }

    /**
     * Same pattern as the metadata call, decoding the data field into a DriverProfile.
     */
    fun getDriverStatusFromNetwork(): Result2<DriverProfile> {
        if (!NetworkUtils2.isConnected(AppContextHolder.accessors.requireContext())) {
            return Result2.Error(NoNetworkException())
        }

        val response =
            SpearServiceLoader.getService(INetworkService::class.java)
                ?.doGet(WebBridgeHolder.webBridge.driverStatusUrl())

        when (val result = response.result<DriverProfile>(DriverStatusResponseType().type)) {
            is ParseResult.Ok -> {
                val status = result.value
                LogManager.logWarning("RemoteUserDataSource") { "get driver status success. status: $status" }
                return Result2.Success(status)
            }
            is ParseResult.Failed -> {
                val error = result.error
                LogManager.logInfo("RemoteUserDataSource") { "fetch accept order mode failed. ${error.message}" }
                return Result2.Error(error)
            }
        }
        return Result2.Error(NullNetworkServiceException())
    }

    open fun getDriverStatus(): Result2<DriverProfile> {
        return getDriverStatusFromNetwork()
    }

    /**
     * Requests exactly one level by wrapping targetLevel in a single-element list, then takes the
     * first tier returned.
     */
    open fun getTierLevelInfo(areaId: String, targetLevel: Long): Result2<DriverTierLevel> {
        return mNetworkService?.doPost(
            WebBridgeHolder.webBridge.tierLevelConfigsUrl(),
            TierLevelConfigsReq(areaId, listOf(targetLevel)).toJsonNode()
        )
            ?.result<DriverTierLevelConfigRsp>(TierLevelResponseType().type)
            ?.let { result ->
                when (result) {
                    is ParseResult.Ok -> {
                        // The return inside let leaves getTierLevelInfo itself; for example,
                        // targetLevel 3 with an empty tierLevels list yields
                        // IllegalStateException("Target level 3 info not found").
                        val level = result.value.tierLevels.firstOrNull()
                            ?: return Result2.Error(IllegalStateException("Target level $targetLevel info not found"))
                        Result2.Success(level)
                    }
                    is ParseResult.Failed -> {
                        val error = result.error
                        LogManager.logInfo("RemoteUserDataSource") { "getTierLevelInfo() throws an $error" }
                        Result2.Error(error)
                    }
                }
            }
            ?: Result2.Error(NullNetworkServiceException())
    }

    /**
     * Substitutes areaId into the showTier URL template with String.format, then returns the
     * hasDriverTierEntrance flag.
     */
    open fun isShowTier(areaId: String): Result2<Boolean> {
        return mNetworkService?.doGet(WebBridgeHolder.webBridge.showTierUrl().format(areaId))
            ?.result<ShowTierResponse>(IsShowTierResponseType().type)
            ?.let { result ->
                when (result) {
                    is ParseResult.Ok -> {
                        Result2.Success(result.value.hasDriverTierEntrance)
                    }
                    is ParseResult.Failed -> {
                        val error = result.error
                        LogManager.logInfo("RemoteUserDataSource") {
                            "isShowTier() throws an ${error.javaClass.simpleName}, msg: ${error.message}"
                        }
                        Result2.Error(error)
                    }
                }
            }
            ?: Result2.Error(NullNetworkServiceException())
    }

    /**
     * The when has no else, so the compiler requires it to cover every AutoAcceptStatus value;
     * adding a value means adding a branch here.
     */
    open fun setAutoAcceptMode(autoAccept: AutoAcceptStatus): Result2<Boolean> {
        return when (autoAccept) {
            AutoAcceptStatus.ON -> {
                changeToAutoTake()
            }
            AutoAcceptStatus.OFF -> {
                changeToManualTake()
            }
            // DISABLED is rejected locally, and no request is sent.
            AutoAcceptStatus.DISABLED -> Result2.Error(Exception("UnSupport toggle to disabled"))
        }
    }

    /**
     * A check-in request ignores checkoutReason; only a check-out uses it.
     */
    open fun applyAutoAcceptRequest(request: UpdateWorkingStatusRequest): Result2<Boolean> {
        return if (request.isCheckIn) {
            checkIn()
        } else {
            checkOut(request.checkoutReason)
        }
    }

    /**
     * The user id is substituted into the selfie URL template; a null response gives
     * NullNetworkServiceException.
     */
    open suspend fun getSelfie(userId: String): Result2<SelfieInfo> {
        val response = SpearServiceLoader.getService(
            INetworkService::class.java
        )?.doGet(
            String.format(
                WebBridgeHolder.webBridge.selfieUrl(),
                userId
            )
        )

        // An anonymous TypeToken supplies the generic type here instead of a named nested class.
        return response
            ?.result<SelfieInfo>(object : TypeToken<BaseResponse<SelfieInfo>>() {}.type)
            ?.let {
                when (it) {
                    is ParseResult.Ok -> {
                        val selfieInfo = it.value
                        LogManager.logWarning("RemoteUserDataSource") { "getSelfie success->$selfieInfo" }
                        Result2.Success(selfieInfo)
                    }
                    is ParseResult.Failed -> {
                        val failureModel = it.error
                        LogManager.logInfo("RemoteUserDataSource") { "getSelfie failed->${failureModel.message}" }
                        Result2.Error(failureModel)
                    }
                }
            }
            ?: Result2.Error(NullNetworkServiceException())
    }

    /**
     * Despite being suspend, it runs the same call as loadUserProfile, so it also updates
     * profileJson on success.
     */
    open suspend fun getUserProfile(): Result2<UserProfileResponse> {
        return loadUserProfile()
    }

    /**
     * Returns nothing: success and failure are only logged, and a missing service means no request
     * is made.
     */
    open suspend fun postSelfie(todayIcHeldPhoto: String?) {
        SpearServiceLoader.getService(
            INetworkService::class.java
        )?.doPost(
            WebBridgeHolder.webBridge.postSelfieUrl(),
            JsonObject().also { jsonObject ->
                if (todayIcHeldPhoto != null) {
                    // A null photo leaves the key out, so an empty JSON object is posted.
                    jsonObject.addProperty("today_ic_held_photo", todayIcHeldPhoto)
                }
            }
        )?.let { response ->
            val result = response.result<Empty>(object : TypeToken<BaseResponse<Empty>>() {}.type)
            when (result) {
                is ParseResult.Ok -> {
                    LogManager.logWarning("RemoteUserDataSource") { "postSelfie success" }
                }
                is ParseResult.Failed -> {
                    val error = result.error
                    LogManager.logInfo("RemoteUserDataSource") { "postSelfie failed ${error.message}" }
                }
            }
        }
    }

    // Reads the HTTP response and unwraps the BaseResponse envelope into a parse result
    private inline fun <reified T> Response?.result(type: Type): ParseResult<T> {
        // A null response covers both a missing network service and a request that produced no
        // response.
        if (this == null) {
            return ParseResult.Failed(HttpException(message = "Request failed"))
        }
        // Non-2xx statuses keep their HTTP code and message in the HttpException.
        if (!isSuccessful) {
            // Closes the unread body so OkHttp can release the connection.
            body()?.close()
            return ParseResult.Failed(HttpException(code(), message()))
        }
        // Any exception thrown while reading or parsing, such as malformed JSON, is caught here
        // and wrapped below as the cause of an HttpException.
        val parsed = runCatching<ParseResult<T>> {
            val json = body()?.string()
            // A null or empty body counts as a failure before Gson is called.
            if (json.isNullOrEmpty()) {
                ParseResult.Failed(HttpException(message = "Response body is empty"))
            } else {
                // The type argument supplies the full BaseResponse<T> type, which the reified T
                // alone cannot express for Gson.
                val baseResponse: BaseResponse<T>? = Gsons.gson.fromJson(json, type)
                when {
                    baseResponse == null ->
                        ParseResult.Failed(HttpException(message = "Response body is empty"))
                    // Checked before the data, so a non-zero code fails even when data is present.
                    baseResponse.code != 0 ->
                        ParseResult.Failed(BizException(baseResponse.code, baseResponse.msg))
                    // Works only because T is reified; for Empty a fresh instance is returned and
                    // any data in the reply is ignored.
                    T::class.java.name == emptyClazzName ->
                        ParseResult.Ok(Empty() as T)
                    // For any type other than Empty, a reply with code 0 but no data field is
                    // treated as a failure.
                    baseResponse.data == null ->
                        ParseResult.Failed(HttpException(message = "Response data filed required nonNull but null"))
                    else ->
                        ParseResult.Ok(baseResponse.data as T)
                }
            }
        }
        // A thrown exception arrives here with getOrNull() null, and exceptionOrNull() supplies
        // the cause.
        return parsed.getOrNull() ?: parsed.exceptionOrNull().let { error ->
            if (error == null) {
                ParseResult.Failed(HttpException(message = "Unknown Error"))
            } else {
                ParseResult.Failed(HttpException(cause = error))
            }
        }
    }

    /**
     * Named subclasses keep the generic argument at runtime so that .type gives Gson
     * BaseResponse<Empty>, not a raw BaseResponse.
     */
    class AutoTakeResponseType : TypeToken<BaseResponse<Empty>>()

    class ManualTakeResponseType : TypeToken<BaseResponse<Empty>>()

    class CheckInResponseType : TypeToken<BaseResponse<Empty>>()

    class CheckOutResponseType : TypeToken<BaseResponse<Empty>>()

    /**
     * Keeps the applicant data as an untyped JsonObject so that fetchApplicant can forward it and
     * decode it afterwards.
     */
    class ApplicantResponseType : TypeToken<BaseResponse<JsonObject>>()

    class AutoAcceptResponseType : TypeToken<BaseResponse<AutoAcceptStatusDTO>>()

    class DriverMetadataResponseType : TypeToken<BaseResponse<DriverResponse>>()

    class DriverStatusResponseType : TypeToken<BaseResponse<DriverProfile>>()

    class TierLevelResponseType : TypeToken<BaseResponse<DriverTierLevelConfigRsp>>()

    class IsShowTierResponseType : TypeToken<BaseResponse<ShowTierResponse>>()
}
