/*
 * Sends driver location fixes to the server through a Retrofit API and keeps failed fixes in the
 * current user's database for a later retry. reportLocation rounds the coordinates and posts them
 * on the calling worker thread. On failure it launches a coroutine that stores the fixes with
 * insertAndTrim. reportHistoryLocation later reads up to 25 stored rows, skips rows with invalid
 * latitude or longitude, and posts the rest on the IO dispatcher. It deletes the batch only when
 * the server answers with code 0.
 */
package com.dalveren.foody.driver.location.business

import androidx.annotation.WorkerThread
import app.location.api.DriverLocationApi
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.db.DB
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.exceptions.NetworkException
import com.dalveren.foody.driver.im.business.network.error.EmptyResponseBodyException
import com.dalveren.foody.driver.location.LocationExtentions
import com.dalveren.foody.driver.location.business.model.HistoryLocationRequest
import com.dalveren.foody.driver.location.business.model.LocationInfo
import com.dalveren.foody.driver.location.business.model.LocationRequest
import com.dalveren.foody.driver.location.state.LocationUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import app.util.LazyFactory.create as createLazy
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.location.model.LocationResponse
import app.prefs.Result2 as Result
import app.services.SpearServiceLoader

object LocationBusiness {

  /**
   * Built on first read. An exception from initApiService is thrown inside the try blocks of the
   * request methods, so there it turns into Result.Error.
   */
  val apiService: DriverLocationApi by createLazy {
    initApiService()
  }

  /**
   * Throws IllegalArgumentException in two cases: the configured API URL is null or blank, or no
   * INetworkService can be loaded.
   */
  private fun initApiService(): DriverLocationApi {
    val apiUrl = GlobalConfig.apiUrl
    return if (apiUrl.isNullOrBlank()) {
      "empty base url".let {
        logInfo("LocationBusiness") { "initApiService() >>> $it" }
        throw IllegalArgumentException(it)
      }
    } else {
      val networkService = SpearServiceLoader.getService(INetworkService::class.java)
      if (networkService == null) {
        "fail to get NetworkService".let {
          logInfo("LocationBusiness") { "initApiService() >>> $it" }
          throw IllegalArgumentException(it)
        }
      } else {
        val retrofit = networkService.getRetrofitClient(apiUrl)
        logWarning("LocationBusiness") { "initApiService() baseUrl=$apiUrl, retrofit=$retrofit." }
        retrofit.create(DriverLocationApi::class.java)
      }
    }
  }

  /**
   * Driver id, user agent, app state and device info are read at call time, so each request
   * reflects the current login and location mode.
   */
  private fun buildLocationRequest(locations: List<LocationInfo>): LocationRequest {
    return LocationRequest(
      driverId = LoginRepository.loginData.getUserIdText(),
      userAgent = LocationUtils.getUserAgent(),
      locations = locations,
      appState = LocationUtils.getLocationMode(),
      deviceInfo = LocationUtils.deviceInfo,
      appVersion = "12.19.0"
    )
  }

  /**
   * Carries the same fields as buildLocationRequest except appState.
   */
  private fun buildHistoryRequest(
    locations: List<LocationInfo>
  ): HistoryLocationRequest {
    return HistoryLocationRequest(
      driverId = LoginRepository.loginData.getUserIdText(),
      userAgent = LocationUtils.getUserAgent(),
      locations = locations,
      deviceInfo = LocationUtils.deviceInfo,
      appVersion = "12.19.0"
    )
  }

  @WorkerThread
  private fun requestHistoryLocation(
    request: HistoryLocationRequest
  ): Result<LocationResponse> {
    // call.execute() blocks until the server answers. A successful response with a null body
    // becomes EmptyResponseBodyException. A non-2xx response becomes NetworkException with the
    // HTTP message and code. Any exception thrown along the way is returned as the error.
    return try {
      val call = apiService.postHistoryLocation(request)
      val response = call.execute()
      if (response.isSuccessful) {
        val body = response.body()
        if (body == null) {
          logInfo("LocationBusiness") {
            "report history location failed because response.body is invalid."
          }
          val exception = EmptyResponseBodyException()
          Result.Error(exception)
        } else {
          Result.Success(body)
        }
      } else {
        logInfo("LocationBusiness") {
          "report history location failed. code=${response.code()}, msg=${response.message()}"
        }
        val exception = NetworkException(response.message(), response.code())
        Result.Error(exception)
      }
    } catch (e: Exception) {
      logInfo("LocationBusiness") {
        "report history location error. ${e.message}"
      }
      Result.Error(e)
    }
  }

  @WorkerThread
  private fun requestLocation(
    request: LocationRequest
  ): Result<LocationResponse> {
    // Works the same way as requestHistoryLocation but posts to postLocation.
    return try {
      val call = apiService.postLocation(request)
      val response = call.execute()
      if (response.isSuccessful) {
        val body = response.body()
        if (body == null) {
          logInfo("LocationBusiness") {
            "report location failed because response.body is invalid."
          }
          val exception = EmptyResponseBodyException()
          Result.Error(exception)
        } else {
          Result.Success(body)
        }
      } else {
        logInfo("LocationBusiness") {
          "report location failed. code=${response.code()}, msg=${response.message()}"
        }
        val exception = NetworkException(response.message(), response.code())
        Result.Error(exception)
      }
    } catch (e: Exception) {
      logInfo("LocationBusiness") {
        "report location error. ${e.message}"
      }
      Result.Error(e)
    }
  }

  /**
   * Database reads and deletes run on the immediate dispatcher. Only the blocking network call
   * moves to ioDispatcher.
   */
  suspend fun reportHistoryLocation(): Unit = withContext(HandlerDispatchers.immediateDispatcher) {
    val history = DB.currentUserDB?.idLocationRecordDao()
      ?.queryLocations(25)
    if (history.isNullOrEmpty()) {
      logWarning("LocationBusiness") { "there are no history locations need to be reported." }
      return@withContext
    }

    // This pass only logs the invalid rows. The filtering happens in the next loop.
    for (it in history) {
      if (!LocationExtentions.isValidLatLng(it.latitude, it.longitude)) {
        logFatal("LocationBusiness") {
          "reportHistoryLocation() >>> find invalid location data:" + it.simpleInfo()
        }
      }
    }

    val validLocations = ArrayList<LocationInfo>()
    history.forEach {
      if (LocationExtentions.isValidLatLng(it.latitude, it.longitude)) {
        validLocations.add(it)
      }
    }
    // When every row fails validation, the batch is deleted without any request, rather than left
    // in the table.
    if (validLocations.isEmpty()) {
      logFatal("LocationBusiness") {
        "reportHistoryLocation() >>> all locations are illegal in this group and delete in db them anyway"
      }
      DB.currentUserDB?.idLocationRecordDao()?.deleteLocations(history)
      return@withContext
    }

    val request = buildHistoryRequest(validLocations)
    logWarning("LocationBusiness") { "need to report history location. request=$request." }

    val result = withContext(HandlerDispatchers.ioDispatcher) {
      requestHistoryLocation(request)
    }
    // An Error result casts to null, so code is null. A Success with a nonzero code is also
    // treated as failure, and in both cases the rows stay stored.
    val successData = (result as? Result.Success<LocationResponse>)?.data
    val code = successData?.code
    val msg = successData?.message

    if (code == null || code != 0) {
      logInfo("LocationBusiness") {
        "report history location failed. code=${code}, msg=${msg}."
      }
    } else {
      logWarning("LocationBusiness") { "report history location success." }
      // Deletes the whole history batch, including rows that were filtered out as invalid. For
      // example, if 25 rows are read and 3 are invalid, 22 are sent and all 25 are removed.
      DB.currentUserDB?.idLocationRecordDao()?.deleteLocations(history)
    }
  }

  @WorkerThread
  fun reportLocation(locations: List<LocationInfo>) {
    // Rounds the caller's objects in place, so any fixes stored after a failure keep the rounded
    // values. simpleInfo is captured before rounding so the log can show both.
    for (location in locations) {
      val simpleInfo = location.simpleInfo()
      location.latitude = location.latitude?.let {
        LocationUtils.roundCoordinate(it)
      }
      location.longitude = location.longitude?.let {
        LocationUtils.roundCoordinate(it)
      }
      location.altitude = location.altitude?.let {
        LocationUtils.roundCoordinate(it)
      }
      logWarning("LocationBusiness") {
        "before scale: $simpleInfo, after scale: ${location.simpleInfo()}."
      }
    }

    val request = buildLocationRequest(locations)
    val result = requestLocation(request)
    val successData = (result as? Result.Success<LocationResponse>)?.data
    val code = successData?.code
    // Empty when the request failed, and this message is what updateStatus records on each stored
    // fix.
    val msg = successData?.message.orEmpty()

    val locationsSb = StringBuilder()
    for (location in locations) {
      locationsSb.append("[${location.simpleInfo()}],")
    }
    // A null code means requestLocation returned an error. A non-null nonzero code means the
    // server rejected the fixes.
    if (code == null || code != 0) {
      logInfo("LocationBusiness") {
        "report location failed. code=${code}, msg=${msg}, locations=\n$locationsSb."
      }
      // store the failed locations in the same table that reportHistoryLocation() reads from
      LoginScope.launch(HandlerDispatchers.immediateDispatcher) {
        // Runs later in LoginScope, so reportLocation returns before the fixes are marked and
        // stored. Each fix with extraInfo is marked failed with the server message.
        locations.forEach { it.extraInfo?.updateStatus(false, msg) }
        try {
          // Any insert failure is only logged, and those fixes are not kept for the history retry.
          DB.currentUserDB?.idLocationRecordDao()?.insertAndTrim(*locations.toTypedArray())
        } catch (e: Throwable) {
          logInfo("LocationBusiness") {
            "reportLocation() >>> insertAllWithLimit FAILED ${e.message}"
          }
        }
      }
    } else {
      logWarning("LocationBusiness") { "report location success: locations=$locationsSb." }
    }
  }
}
