/*
 * Sends the driver's take-order request and publishes its outcome through one LiveData. The first
 * takeOrder rejects an expired token deadline by NTP time, then picks a service type and calls the
 * second takeOrder. That method builds the JSON body, posts it, and reduces the HTTP response to
 * Ok or Failed. Success posts the driver delivery order id, and every failure posts an Error. A
 * missing service type or a failed response also reports code 80200002 to Boussole. The companion
 * gives the driver-to-store distance from the latest location.
 */
package com.dalveren.foody.driver.order.assiged

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.order.BusinessInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.common.network.BaseResponse
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.delivery2.Location2
import app.delivery2.TakeOrderActionResp
import app.location3.LocationRepositoryRouter
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import okhttp3.Response
import response.ResponseResult
import app.prefs.Result2
import app.services.SpearServiceLoader
import app.util.LazyFactory.create as lazyDelegate

class AssignOrderRepo {

  /**
   * The service is looked up on first access; if it is null, doPost is skipped and the result
   * becomes "Request failed".
   */
  val mNetworkService: INetworkService? by lazyDelegate {
    SpearServiceLoader.getService(INetworkService::class.java)
  }

  /**
   * Values are set with postValue, so any thread may publish; observers may see only the latest of
   * values posted in quick succession.
   */
  private val takeOrderResult = MutableLiveData<Result2<String>>()

  /**
   * 接单结果，若成功则返回接单后的订单id
   */
  fun getTakeOrderResult(): LiveData<Result2<String>> = takeOrderResult

  /**
   * 接单数据请求
   * @param pushArriveTime  推送到达时间
   * @param takeEndTime     接单截止时间（token有效期结束时间）
   * @param businessInfos   订单业务信息
   */
  suspend fun takeOrder(
    pushArriveTime: String?,
    takeEndTime: String?,
    businessInfos: List<BusinessInfo>
  ) {
    // This NTP time is logged and sent as req_time.
    val takeStartTime = NtpTimeProvider.getNtpTime().toString()

    // 发单的合法性校验
    // 如果当前时间已晚于token的有效期结束时间，则拦截本次接单请求
    if (checkTokenExpired(takeEndTime)) {
      LogManager.logFatal("order.AssignOrderRepo") {
        "intercept taken order request because it is overtime. pushArriveTime = $pushArriveTime. currentTime=$takeStartTime, takeEndTime = $takeEndTime."
      }
      // checkTokenExpired has already posted the error, so this path only returns and reports
      // nothing to Boussole.
      return
    }

    LogManager.logWarning("order.AssignOrderRepo") {
      "send taken order request. pushArriveTime = $pushArriveTime. currentTime=$takeStartTime, takeEndTime = $takeEndTime."
    }

    // The first non-null serviceType wins, e.g. infos with types [null, 2, 1] give 2.
    val serviceType = businessInfos.firstOrNull { businessInfo ->
      businessInfo.serviceType != null
    }?.serviceType
    if (serviceType == null) {
      takeOrderResult.postValue(Result2.Error(NullPointerException("takeOrder() serviceType must not be null")))
      Boussole.error(80200002)
      return
    }
    takeOrder(businessInfos, pushArriveTime, takeStartTime, serviceType)
  }

  suspend fun takeOrder(
    businessInfos: List<BusinessInfo>,
    recvTime: String?,
    takeStartTime: String?,
    serviceType: Int
  ) {
    LogManager.logWarning("order.AssignOrderRepo") { "takeStackOrder request going to send" }

    val respBody: Response? = mNetworkService?.doPost(takeOrderUrl, JsonObject().apply {
      // The token comes only from the first business info; Gson stores a null token or recv_time
      // as JSON null.
      addProperty("token", businessInfos.getOrNull(0)?.token)
      addProperty("recv_time", recvTime)
      addProperty("req_time", takeStartTime)
      addProperty("service_type", serviceType)

      // Only infos with service type 1 add anti-fraud entries, but the array is always sent,
      // possibly empty.
      val antiFraudArray = JsonArray()
      businessInfos.forEach { businessInfo ->
        if (businessInfo.serviceType == 1) {
          val antiFraudParam = JsonObject()
          antiFraudParam.addString("store_id", businessInfo.storeId)
          antiFraudParam.addString("order_id", businessInfo.orderId)
          // A missing device fingerprint is sent as an empty string.
          antiFraudParam.addString("sps_df", SecuritySDK.getDeviceFingerPrint() ?: "")
          antiFraudArray.add(antiFraudParam)
        }
      }
      add("anti_frauds", antiFraudArray)

      val location = LocationRepositoryRouter.latestBestLocation()
      // accept_location is left out entirely when no location is known.
      location?.let {
        add(
          "accept_location",
          JsonObject().apply {
            addProperty("latitude", it.latitude)
            addProperty("longitude", it.longitude)
          }
        )
      }
      // assignment_id is the first non-null one among the infos and is omitted if none has one.
      businessInfos.firstOrNull { businessInfo ->
        businessInfo.assignmentId != null
      }?.assignmentId?.let { id ->
        addProperty("assignment_id", id)
      }
    })

    // 解析响应：HTTP失败、响应体为空、业务错误码或data为空时均返回失败
    val result: ResponseResult<TakeOrderActionResp> = if (respBody == null) {
      ResponseResult.Failed(HttpException(message = "Request failed"))
    } else if (!respBody.isSuccessful) {
      // The response is closed here because its body is never read on this path.
      ResponseResult.Failed(HttpException(respBody.code(), respBody.message())).also { respBody.close() }
    } else {
      // Exceptions from reading or parsing the body are caught and become Failed with the
      // exception as cause.
      runCatching<ResponseResult<TakeOrderActionResp>> {
        val bodyString = respBody.body()?.string()
        if (bodyString.isNullOrEmpty()) {
          ResponseResult.Failed(HttpException(message = "Response body is empty"))
        } else {
          val baseResponse: BaseResponse<TakeOrderActionResp>? =
            Gsons.gson.fromJson(bodyString, TakeOrderResponseType().type)
          if (baseResponse == null) {
            ResponseResult.Failed(HttpException(message = "Response body is empty"))
          } else if (baseResponse.code != 0) {
            ResponseResult.Failed(BizException(baseResponse.code, baseResponse.msg))
          } else if (TakeOrderActionResp::class.java.name == emptyClazzName) {
            ResponseResult.Ok(Empty() as TakeOrderActionResp)
          } else {
            val data = baseResponse.data
            if (data == null) {
              ResponseResult.Failed(HttpException(message = "Response data filed required nonNull but null"))
            } else {
              ResponseResult.Ok(data)
            }
          }
        }
      }.let { parsed ->
        parsed.getOrNull() ?: parsed.exceptionOrNull().let { error ->
          if (error == null) {
            ResponseResult.Failed(HttpException(message = "Unknown Error"))
          } else {
            ResponseResult.Failed(HttpException(cause = error))
          }
        }
      }
    }
    if (result is ResponseResult.Ok) {
      val respData = result.value
      LogManager.logWarning("order.AssignOrderRepo") {
        "Take order success! driver_delivery_order_id is ${respData.driverDeliveryOrderId}"
      }
      takeOrderResult.postValue(Result2.Success(respData.driverDeliveryOrderId))
    }
    if (result is ResponseResult.Failed) {
      val exception = result.error
      LogManager.logInfo("order.AssignOrderRepo") { "Take order failed. $exception" }
      takeOrderResult.postValue(Result2.Error(exception))
      Boussole.error(80200002)
    }
  }

  suspend fun checkTokenExpired(takeEndTime: String?): Boolean {
    // The deadline counts as expired only if it is strictly earlier than NTP now, e.g. 1000 vs
    // 1500; an equal or later value, or a null takeEndTime, passes. On expiry, BizException
    // 1170005 is posted.
    if (takeEndTime?.safelyToLong()?.compareTo(NtpTimeProvider.getNtpTime()) == -1) {
      takeOrderResult.postValue(Result2.Error(BizException(1170005, "Delivery Token Encode, Decode or Validate error")))
      return true
    }
    return false
  }

  val takeOrderUrl: String
    get() {
      // The URL is rebuilt on every access, so it follows the current GlobalConfig.apiUrl.
      return GlobalConfig.apiUrl + "api/driver/driver-deliveries/-/action/take"
    }

  companion object {
    fun getDriverLocation(): Location? {
      val locationRepo = LocationRepositoryRouter
      return locationRepo.latestBestLocation()
    }

    fun calculateDistanceByLatLon(storeLocation: Location2): Result2<String> {
      // Without a driver location, the result is an Error rather than a distance.
      return getDriverLocation()?.let {
        val results = FloatArray(1)
        Location.distanceBetween(
          it.latitude,
          it.longitude,
          storeLocation.latitude,
          storeLocation.longitude,
          results
        )
        // distanceBetween writes metres into results[0], truncated here, e.g. 152.8 becomes "152".
        val distance = results.getOrNull(0)?.toInt() ?: 0
        LogManager.logDebug("order.AssignOrderRepo") { "the distance between driver and merchant is $distance m." }
        Result2.Success("$distance")
      } ?: Result2.Error(NullPointerException("LocationRepository is null"))

    }
  }
}
