/*
 * Collects location callbacks into batches and uploads each batch from a coroutine on the IO
 * dispatcher. On each callback, under a mutex, it records the GPS state, caches the location only
 * while GPS is on, and counts the callback. Every mReportBatch-th callback takes a snapshot of the
 * cache and resets both the cache and the counter. The upload, the ping sampler and the debug
 * recording then work on that snapshot outside the lock.
 */
package com.dalveren.foody.driver.location

import android.location.Location
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.location.business.LocationBusiness
import com.dalveren.foody.driver.location.business.model.LocationInfo
import com.dalveren.foody.driver.location.log.GPSStateLogger
import com.dalveren.foody.driver.location.state.LocationUtils
import com.dalveren.foody.driver.login.business.LoginScope
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import location2.LocationCallback2
import app.model.login.PinMapsLocation
import app.ntp.NtpTimeProvider
import app.services.SpearServiceLoader
import app.log3.LogManager
import app.util.LazyFactory

internal class LocationReporter : LocationCallback2 {

    /**
     * Counts every callback, including GPS-off ones, so a batch can hold fewer than mReportBatch
     * locations.
     */
    private var receivedCount = 0
    private val mutex = Mutex()

    /**
     * 缓存的位置信息
     * 当触发上报后, 临时存放缓存数据，用完之后此集合会被清空
     */
    private val locationCache = ArrayList<LocationInfo>()

    private val pingSampler = DriverOrderPingSampler()

    private val gpsStateLogger: GPSStateLogger by lazy { GPSStateLogger() }

    override fun onLocationChanged(location: Location) {
        LoginScope.launch(HandlerDispatchers.ioDispatcher) {
            mutex.lock()
            val isGpsOpen = LocationUtils.isGpsOpen()
            gpsStateLogger.onReceiveNewState(isGpsOpen)
            if (isGpsOpen) {
                locationCache.add(LocationUtils.toLocationInfo(location))
                LogManager.logDebug("location.reporter") { "receive new location, cache size: ${locationCache.size}" }
            } else {
                LogManager.logDebug("location.reporter") { "receive GPS off location, cache size: ${locationCache.size}" }
            }

            receivedCount++

            val list = if (receivedCount % mReportBatch == 0) {
                val result = if (locationCache.isNotEmpty()) {
                    // toList copies the cache, so clearing it below does not empty the batch being
                    // uploaded.
                    locationCache.toList()
                } else {
                    null
                }

                locationCache.clear()

                receivedCount = 0

                result
            } else {
                null
            }
            // The lock is released before uploading, so new callbacks can keep filling the cache
            // while a batch is sent.
            mutex.unlock()

            val endListSource = list ?: return@launch

            uploadBatch(endListSource)
            pingSampler.onNewLocationReported(endListSource)
            endListSource.forEach { info ->
                SpearServiceLoader.getService(IDriverDebugOnly::class.java)
                    ?.recordLocation(info.toReportModel())
            }
        }
    }

    /**
     * Sends the batch first, then reports history locations, in that order.
     */
    private suspend fun uploadBatch(
        list: List<LocationInfo>,
    ) {
        LocationBusiness.reportLocation(list)
        LocationBusiness.reportHistoryLocation()
    }

    /**
     * cTime is the NTP time at conversion, not a time taken from the LocationInfo.
     */
    private fun LocationInfo.toReportModel(): PinMapsLocation {
        return PinMapsLocation(
            longitude = longitude,
            latitude = latitude,
            speed = speed,
            head = head,
            accuracy = accuracy,
            provider = provider,
            cTime = NtpTimeProvider.getNtpTime(),
            altitude = altitude
        )
    }

    /**
     * 批量上报位置信息的数量
     *
     * 注意
     * 批量上报位置的数量优先从后台配置中读取, 如果该项没有配置, 则使用默认值
     */
    private val mReportBatch: Int by LazyFactory.create {
        // A configured value of 0 or below falls back to 4, so batch 0 gives 4 and batch 6 gives
        // 6.
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig()
            .locationMonitorConfig.report_config.batch.toInt().let {
                if (it <= 0) {
                    4
                } else {
                    it
                }
            }
    }

}
