/*
 * Reports each location update through one or two channels, chosen per call by a grayscale check.
 * Each callback launches a coroutine that sends the real-time location and then the history
 * locations. For either step, a grayscale hit uses only LocationBusiness, and a miss also sends
 * through VNLocationBusiness.
 */
package com.dalveren.foody.driver.location.business

import android.location.Location
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.foody.driver.grayscale.GrayscaleController
import com.dalveren.foody.driver.location.state.LocationUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginScope
import app.concurrent.HandlerDispatchers
import app.grayscale.GrayscaleParam
import kotlinx.coroutines.launch
import location2.LocationCallback2

/**
 * Desc: VN 未命中灰度时同时上报旧的上报通道和新的上报通道接口
 *
 */
class VNLocationReporter: LocationCallback2 {

    /**
     * The lock covers only the launch of the coroutine; the reporting itself runs later on the IO
     * dispatcher and is not serialized by it.
     */
    @Synchronized
    override fun onLocationChanged(location: Location) {
        LoginScope.launch(HandlerDispatchers.ioDispatcher) {
            reportLocation(location)

            reportHistoryLocation()
        }
    }

    /**
     * The driver id comes from the logged-in user's id text, converted with safelyToInt.
     */
    fun buildLocationRequest(): GrayscaleParam {
        return GrayscaleParam(
            driverId = LoginRepository.getLoginData().getUserIdText().safelyToInt(),
        )
    }


    private suspend fun reportHistoryLocation() {
        // History and real-time reporting use separate grayscale keys, so one can hit while the
        // other misses.
        val grayScale =
            GrayscaleController.hitGrayscale("/tr/v5/location", buildLocationRequest(), 10 * 1000L)

        // 走新接口
        if (grayScale) {
            LocationBusiness.reportHistoryLocation()
        } else {
            // 走老逻辑
            LocationBusiness.reportHistoryLocation()
            VNLocationBusiness.reportHistoryLocation()
        }

    }

    suspend fun reportLocation(location: Location) {
        val grayScale =
            GrayscaleController.hitGrayscale("/tr/v5/realtime", buildLocationRequest(), 10 * 1000L)

        if (grayScale) {
            LocationBusiness.reportLocation(listOf(LocationUtils.toLocationInfo(location)))
        } else {
            LocationBusiness.reportLocation(listOf(LocationUtils.toLocationInfo(location)))

            VNLocationBusiness.reportLocation(location)
        }

    }
}
