/*
 * Reports a driver's order-assignment events to the server. Each public entry point builds a
 * request from the given orders, the driver's profile id and the latest known location, then sends
 * it inside a coroutine started with launchIo (imported under two aliases). Both network calls go
 * through the same lazily loaded network service and a Retrofit client for GlobalConfig.apiUrl.
 * They turn thrown errors into null and only log the outcome, never returning it.
 * reportDeclineAndAbort starts the event report and the decline request as separate coroutines, so
 * their network calls are not ordered relative to each other.
 */
package com.dalveren.foody.driver.order.algoreport

import android.location.Location
import app.assignment.DriverAssignmentApi
import com.dalveren.android.base.common.safelyToLong
import com.dalveren.android.network.service.INetworkService
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.foody.common.network.BizException
import com.dalveren.foody.common.network.Empty
import com.dalveren.foody.common.network.HttpException
import com.dalveren.foody.common.network.emptyClazzName
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobal
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalJob
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.user.UserManager
import app.driverevent.DriverEventApi
import java.math.BigDecimal
import kotlinx.coroutines.Job
import app.location3.LocationRepositoryRouter
import app.log3.LogManager
import app.order.BusinessInfo
import app.report.model.AlgoAssignOrderReportContent
import app.report.model.AlgoAssignOrderReportResp
import app.report.model.PopupReportAssignment
import app.report.model.PopupReportDriverLocation
import app.report.model.PopupReportEventInfo
import app.result2.Result2
import app.services.SpearServiceLoader

object AlgoAssignOrderReportUtils {

    private const val TAG = "AlgoAssignOrderReportUtils"
    /**
     * Event type values put into AlgoAssignOrderReportContent: reportAssignment sends
     * EVENT_TYPE_ASSIGN, and reportDeclineAndAbort sends EVENT_TYPE_ABORT.
     */
    private const val EVENT_TYPE_ASSIGN = 1
    private const val EVENT_TYPE_ABORT = 2
    /**
     * POPUP_ASSIGN_TYPE_NORMAL is the fallback when the first order has no assignType;
     * POPUP_ASSIGN_TYPE_STACKED_ORDER overrides it for stacked orders.
     */
    private const val POPUP_ASSIGN_TYPE_NORMAL = 1
    private const val POPUP_ASSIGN_TYPE_STACKED_ORDER = 4

    /**
     * Looked up through SpearServiceLoader on first access only and reused afterwards; the result
     * may be null, so every request chain uses safe calls.
     */
    private val networkServiceLazy = fastLazy {
        SpearServiceLoader.getService(INetworkService::class.java)
    }

    fun reportAssignment(
        orderInfo: List<BusinessInfo>,
        isStackOrder: Boolean
    ) = reportInternal(orderInfo, EVENT_TYPE_ASSIGN, isStackOrder)

    fun reportDeclineAndAbort(
        orderInfo: List<BusinessInfo>,
        isStackOrder: Boolean,
        autoTakeEnable: Int?,
        assignmentType: Int?,
        abortType: Int
    ) {
        // Launches a coroutine and returns at once; the decline request below is launched
        // independently and does not wait for this one.
        reportInternal(orderInfo, EVENT_TYPE_ABORT, isStackOrder)
        reportAssignmentDecline(
            orderInfo,
            autoTakeEnable,
            assignmentType,
            abortType
        )
    }

    /**
     * 试单拒绝上报
     */
    fun reportAssignmentDecline(
        orderInfo: List<BusinessInfo>,
        autoTakeEnable: Int?,
        assignmentType: Int?,
        abortType: Int
    ): Job {
        // The Job is returned so a caller can join or cancel it, but the request result stays
        // inside the coroutine and is only logged.
        return launchGlobalJob {
            // Takes the id from the first order that has one, e.g. assignment ids [null, "a1"]
            // give "a1"; if no order has one, the id is null.
            val assignmentId = orderInfo.firstOrNull { it.assignmentId != null }?.assignmentId
            val ordersInfo = orderInfo.map {
                DriverAssignmentApi.AssignmentOrder(
                    deliveryOrderId = it.deliveryId,
                    orderId = it.orderId,
                    storeId = it.storeId,
                    serviceType = it.serviceType
                )
            }
            // A missing location makes buildLocationInfo return null, so the decline is sent
            // without a location.
            val location = buildLocationInfo(LocationRepositoryRouter.latestLocation())

            val requestBody = DriverAssignmentApi.DeclineAssignmentBody(
                assignmentType = assignmentType,
                autoTakeEnabled = autoTakeEnable,
                assignments = ordersInfo,
                declineLocation = location,
                assignmentId = assignmentId,
                declineSource = abortType
            )

            LogManager.logWarning(TAG) { "reportAssignmentDecline() >>> req:\n$requestBody" }
            // A null service, a failed client lookup or any thrown exception all collapse to null
            // here, which is later mapped to the "Request failed" error.
            val response = runCatching {
                getNetworkService()
                    ?.getRetrofitClient(GlobalConfig.apiUrl)
                    ?.create(DriverAssignmentApi::class.java)
                    ?.declineAssignment(requestBody)
            }.getOrNull()

            // Turn the raw HTTP response into a typed result
            val result: Result2<Empty> = if (response == null) {
                Result2.Failed(HttpException(message = "Request failed"))
            } else if (!response.isSuccessful) {
                Result2.Failed(HttpException(response.code(), response.message()))
            } else {
                // Reading the body is wrapped so an exception while reading becomes a Failed
                // result carrying that cause instead of escaping the coroutine.
                val parsed = runCatching<Result2<Empty>> {
                    val body = response.body()
                    if (body == null) {
                        Result2.Failed(HttpException(message = "Response body is empty"))
                    } else if (body.code != 0) {
                        Result2.Failed(BizException(body.code, body.msg))
                    } else if (Empty::class.java.name == emptyClazzName) {
                        Result2.Ok(Empty())
                    } else if (body.data == null) {
                        Result2.Failed(HttpException(message = "Response data filed required nonNull but null"))
                    } else {
                        Result2.Ok(body.data)
                    }
                }
                // getOrNull is null only when the block above threw, so the "Unknown Error" branch
                // is reached only if runCatching holds neither a value nor an exception.
                parsed.getOrNull() ?: parsed.exceptionOrNull().let { error ->
                    if (error == null) {
                        Result2.Failed(HttpException(message = "Unknown Error"))
                    } else {
                        Result2.Failed(HttpException(cause = error))
                    }
                }
            }
            // The typed result is only logged; nothing is retried or returned.
            if (result is Result2.Ok) {
                LogManager.logWarning(TAG) { "reportAssignmentDecline() >>> suc." }
            }
            if (result is Result2.Failed) {
                LogManager.logFatal(TAG) { "reportAssignmentDecline() >>> e:${result.cause}" }
            }
        }
    }

    private fun reportInternal(
        orderInfo: List<BusinessInfo>,
        eventType: Int,
        isStackOrder: Boolean
    ) {
        // The launched Job is discarded, so callers cannot await or cancel this report.
        launchGlobal {
            val eventInfo = getEventInfo(orderInfo, isStackOrder)

            val requestBody = AlgoAssignOrderReportContent(
                eventType = eventType,
                uploadTime = System.currentTimeMillis(),
                eventInfo = eventInfo
            )

            LogManager.logDebug(TAG) { "reportInternal() >>> requestBody=${requestBody.toPrintJson()} " }
            // An empty order list skips the network call, so resp is null; the empty case
            // therefore logs both "no order in list!" and the fatal "resp=null" line.
            val businessInfoListIsEmpty = orderInfo.isEmpty()
            val reportPoiListIsNotEmpty = !businessInfoListIsEmpty

            val resp: AlgoAssignOrderReportResp? =
                if (reportPoiListIsNotEmpty) {
                    runCatching {
                        getNetworkService()
                            ?.getRetrofitClient(GlobalConfig.apiUrl)
                            ?.create(DriverEventApi::class.java)
                            ?.reportEvent(requestBody)
                    }.getOrNull()
                } else {
                    LogManager.logInfo(TAG) { "no order in list!" }
                    null
                }
            LogManager.logDebug(TAG) { "reportInternal() >>> resp=${resp?.toPrintJson()} " }

            // A non-zero business code is logged as fatal, but finalResp stays non-null, so the
            // null log below does not also fire.
            val finalResp = resp?.apply {
                if (this.code != 0) {
                    LogManager.logFatal(TAG) { "reportInternal() >>> failed! code=${this.code}, msg=${this.msg}" }
                }
            }
            if (finalResp == null) {
                LogManager.logFatal(TAG) { "reportInternal() >>> resp=null" }
            }
        }
    }

    private suspend fun getEventInfo(
        orderInfo: List<BusinessInfo>,
        isStackOrder: Boolean
    ): PopupReportEventInfo {
        val location = LocationRepositoryRouter.latestLocation()
        LogManager.logDebug(TAG) { "getEventInfo() >>> location=$location" }
        // The driver id falls back to 0 when the profile id cannot be converted to a Long.
        return PopupReportEventInfo(
            driverId = UserManager.fetchUserProfileResponse().profile.id.safelyToLong() ?: 0L,
            driverLocation = PopupReportDriverLocation(
                latitude = location?.let { roundCoordinate(it.latitude) } ?: 0.0,
                longitude = location?.let { roundCoordinate(it.longitude) } ?: 0.0
            ),
            assignType = if (orderInfo.getOrNull(0)?.assignType == 4 || isStackOrder) {
                POPUP_ASSIGN_TYPE_STACKED_ORDER
            } else {
                orderInfo.getOrNull(0)?.assignType ?: POPUP_ASSIGN_TYPE_NORMAL
            },
            autoTakeEnabled = orderInfo.getOrNull(0)?.autoTakeEnabled,
            assignmentList = orderInfo.map {
                PopupReportAssignment(
                    deliveryOrderId = it.deliveryId?.safelyToLong(),
                    orderId = it.orderId.safelyToLong(),
                    storeId = it.storeId?.safelyToLong(),
                )
            }
        )
    }


    /**
     * Returns the cached lookup and may return null.
     */
    private fun getNetworkService() = networkServiceLazy.value


    /**
     * Rounds a coordinate to 7 decimal places (half up).
     */
    private fun roundCoordinate(coordinate: Double): Double {
        // The BigDecimal(Double) constructor keeps the double's exact binary value before rounding
        // half up, e.g. 1.23456789 becomes 1.2345679.
        return BigDecimal(coordinate).setScale(7, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    private fun buildLocationInfo(location: Location?): DriverAssignmentApi.DeclineLocation? {
        // Returns null for a missing location instead of sending zero coordinates, unlike
        // getEventInfo.
        location ?: return null
        return DriverAssignmentApi.DeclineLocation(
            latitude = roundCoordinate(location.latitude),
            longitude = roundCoordinate(location.longitude)
        )
    }

}
