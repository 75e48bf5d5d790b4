/*
 * Reports the device's locations to a server in two ways. The realtime path turns an Android
 * Location into a request and posts it synchronously. When the server does not answer with code 0,
 * the request's locations are saved as database rows. The history path later reads up to 25 saved
 * rows and posts them as one batch. It deletes that batch when the server answers 0, 1000 or 1008.
 * Both HTTP calls go through one lazily built Retrofit API and return Result2 values instead of
 * throwing.
 */
package com.dalveren.foody.driver.location.business

import android.location.Location
import androidx.annotation.WorkerThread
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.global.exceptions.NetworkException
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseBodyException
import com.dalveren.foody.driver.location.state.LocationUtils
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.concurrent.HandlerDispatchers.immediateDispatcher
import app.concurrent.HandlerDispatchers.ioDispatcher
import app.config6.ServerUrls
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.api.TrackingLocationApi
import app.location.db.LocationRecord
import app.location.model.FdRtExtraInfo
import app.location.model.FdRtLocation
import app.location.model.HistoryLocationRequest2
import app.location.model.LocationResponse
import app.location.model.RealtimeLocationRequest
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import app.prefs.Result2
import app.services.SpearServiceLoader
import app.util.LazyFactory

/***
 * Business of location reporting
 */
object VNLocationBusiness {

    private const val TAG = "VNLocationBusiness"

    /** 实时上报,历史上报接口 */
    private val apiService: TrackingLocationApi by LazyFactory.create {
        // Setup stops with IllegalArgumentException when the partner URL is null or blank, or when
        // no INetworkService can be loaded. Both callers use apiService inside try blocks that
        // catch Exception.
        val baseUrl = ServerUrls.partnerUrl
        if (baseUrl.isNullOrBlank()) {
            LogManager.logInfo(TAG) {
                "empty base url"
            }
            throw IllegalArgumentException("empty base url")
        }
        val networkService = SpearServiceLoader.getService(INetworkService::class.java)
        if (networkService == null) {
            LogManager.logInfo(TAG) {
                "fail to get NetworkService"
            }
            throw IllegalArgumentException("fail to get NetworkService")
        }
        val retrofit = networkService.getRetrofitClient(baseUrl)
        LogManager.logWarning(TAG) {
            "init api service. baseUrl=$baseUrl, retrofit=$retrofit"
        }
        retrofit.create(TrackingLocationApi::class.java)
    }

    /**
     * 构建历史上报请求
     */
    private fun toHistoryRequest(rows: List<LocationRecord>): HistoryLocationRequest2 {
        // The list is sized up front, and each row is mapped in order through toLocalLocation.
        val locations = ArrayList<FdRtLocation>(rows.size)
        rows.forEach { row ->
            locations.add(row.toLocalLocation())
        }
        return HistoryLocationRequest2(locations)
    }

    /**
     * 构建实时上报请求
     */
    private fun toLocationRequest(location: Location): RealtimeLocationRequest {
        // 是否开启高精度
        val highAccuracy: Boolean = LocationUtils.isGpsHighAccuracyMode()
        // The time record is built from the GPS mode and the fix's own time. The location sent
        // below is stamped with NTP time instead.
        val timeRecord = LocationUtils.createTimeRecord(
            isEnableGps = highAccuracy,
            timE = location.time
        )
        // A bearing of 360 points the same way as 0, so it is sent as 0. For example, 360f becomes
        // 0f, while 359.5f is sent unchanged.
        val fdHeading = if (location.bearing == 360f) 0f else location.bearing
        // When high-accuracy mode is off, the location list is null and only the location mode is
        // sent. This null list also means reportLocation has nothing to save if the call fails.
        return RealtimeLocationRequest(
            if (highAccuracy) listOf(
                FdRtLocation(
                    location.latitude,
                    location.longitude,
                    location.isFromMockProvider,
                    fdHeading,
                    NtpTimeProvider.getNtpTime(),
                    location.speed,
                    location.accuracy,
                    LocationUtils.getProviderType(location.provider ?: ""),
                    timeRecord
                )
            ) else null,
            LocationUtils.getLocationMode()
        )
    }

    /**
     * 上报历史位置
     *
     * @param requestBody 请求
     */
    @WorkerThread
    private fun historyLocation(requestBody: HistoryLocationRequest2): Result2<LocationResponse> {
        // There are four outcomes. A 2xx with a body gives Success. A 2xx with a null body gives
        // an EmptyResponseBodyException error. A non-2xx status gives a NetworkException holding
        // the message and code. Any thrown Exception becomes an Error carrying it. execute()
        // blocks the calling thread, so this must run off the main thread.
        try {
            val response = apiService.postTrackingLocation(requestBody).execute()
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody == null) {
                    LogManager.logInfo(TAG) {
                        "report vn history location failed because response.body is invalid."
                    }
                    return Result2.Error(
                        exception = EmptyResponseBodyException()
                    )
                }
                return Result2.Success(responseBody)
            }
            LogManager.logInfo(TAG) {
                "report vn history location failed. code=${response.code()}, msg=${response.message()}"
            }
            return Result2.Error(
                exception = NetworkException(response.message(), response.code())
            )
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "report vn history location error. ${e.message}"
            }
            return Result2.Error(exception = e)
        }
    }

    /**
     * 上报实时位置
     *
     * @param requestBody 请求
     */
    @WorkerThread
    private fun location(requestBody: RealtimeLocationRequest): Result2<LocationResponse> {
        // This maps outcomes the same way as historyLocation, but against the realtime endpoint.
        try {
            val response = apiService.postRealtimeLocation(requestBody).execute()
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    LogManager.logInfo(TAG) {
                        "report vn location failed because response.body is invalid."
                    }
                    return Result2.Error(
                        exception = EmptyResponseBodyException()
                    )
                }
                return Result2.Success(body)
            }
            LogManager.logInfo(TAG) {
                "report vn location failed. code=${response.code()}, msg=${response.message()}"
            }
            return Result2.Error(
                exception = NetworkException(response.message(), response.code())
            )
        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                "report vn location error. ${e.message}"
            }
            return Result2.Error(exception = e)
        }

    }

    /**
     * Each call sends at most one batch of 25. Draining a larger backlog takes repeated calls.
     */
    suspend fun reportHistoryLocation() {
        withContext(immediateDispatcher) {
            // 每次最多上报25条
            val rows = DB.currentUserDB?.locationRecordDao()?.queryLocations(25)
            // A null database (no current user) or an empty table ends the call without any
            // network traffic.
            if (rows.isNullOrEmpty()) {
                LogManager.logWarning(TAG) {
                    "there are no vn history locations need to be reported."
                }
                return@withContext
            }
            val request = toHistoryRequest(rows)
            LogManager.logWarning(TAG) {
                "need to report vn history location. request=$request."
            }
            // Only the blocking HTTP call moves to ioDispatcher. The database read and delete stay
            // on immediateDispatcher.
            val result = withContext(ioDispatcher) {
                historyLocation(request)
            }
            // A failed call gives null data, so code is null. That takes the failure branch and
            // keeps the rows for a later attempt.
            val resultObj = (result as? Result2.Success<LocationResponse>)?.data
            val code = resultObj?.code
            val msg = resultObj?.message
            if (code == 0) {
                LogManager.logWarning(TAG) {
                    "report vn history location success."
                }
                DB.currentUserDB?.locationRecordDao()?.deleteLocations(rows)
            } else {
                LogManager.logInfo(TAG) {
                    "report vn history location failed. code=$code, msg=$msg."
                }
                // Codes 1000 and 1008 also discard the batch. Any other non-zero or null code
                // leaves the rows to be read again next time.
                if (code == 1000 || code == 1008) {
                    // should delete
                    DB.currentUserDB?.locationRecordDao()?.deleteLocations(rows)
                }
            }
        }
    }

    /**
     * 上报实时Location
     */
    @WorkerThread
    fun reportLocation(location: Location) {
        // The whole report runs synchronously on the calling thread, including the blocking HTTP
        // call.
        val request = toLocationRequest(location)
        val result = this.location(request)
        val resultObj = (result as? Result2.Success<LocationResponse>)?.data
        val code = resultObj?.code
        val msg = resultObj?.message
        if (code == 0) {
            LogManager.logWarning(TAG) {
                "report vn location success."
            }
            Boussole.error(
                code = 81000002
            )
        } else {
            LogManager.logInfo(TAG) {
                "report vn location failed. code=$code, msg=$msg."
            }
            // keep the failed locations for a later history report
            LoginScope.launch(immediateDispatcher) {
                // Each unsent location is marked with updateStatus(false, msg) and encoded as a
                // row. msg is null when no response object was obtained. The launched coroutine
                // does the insert after reportLocation has already returned. Nothing is stored
                // when the list is null or empty.
                request.locations?.map { location ->
                    location.extraInfo.updateStatus(false, msg)
                    return@map location.encodeLocation()
                }?.takeIf { rows ->
                    rows.isNotEmpty()
                }?.let { rows ->
                    DB.currentUserDB?.locationRecordDao()?.insertAndTrim(*rows.toTypedArray())
                }
            }
            // The server code is passed as text. It is blank when the call produced no response
            // object.
            Boussole.error(
                code = 81000003,
                msg = code?.toString().orEmpty()
            )
        }
    }

    /**
     * This rebuilds a request location from a saved row. The offlineExtInf column is parsed back
     * from JSON into FdRtExtraInfo through safelyFromJsonString.
     */
    private fun LocationRecord.toLocalLocation(): FdRtLocation {
        return FdRtLocation(
            lat,
            lng,
            isMockLocation,
            orientation,
            timeStamp,
            speed,
            accuracy,
            provider,
            Gsons.defaultGson.safelyFromJsonString(offlineExtInf, FdRtExtraInfo::class.java)
        )
    }

    /**
     * This is the inverse of toLocalLocation. A null timestamp is stored as 0L. extraInfo is saved
     * as JSON so a later history report can parse it back.
     */
    private fun FdRtLocation.encodeLocation(): LocationRecord {
        return LocationRecord(
            timeStamp = timestamp ?: 0L,
            lat = latitude,
            lng = longitude,
            isMockLocation = isMockup,
            orientation = heading,
            speed = speed,
            accuracy = accuracy,
            provider = provider,
            offlineExtInf = Gsons.defaultGson.toJson(extraInfo)
        )
    }

}
