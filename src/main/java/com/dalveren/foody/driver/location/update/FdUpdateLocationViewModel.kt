/*
 * Once started, polls the location repository every ten seconds, publishes each recent fix to
 * observers and records it as crash-report keys, while requestUpdateLocation separately hands
 * caller-supplied locations to the reporter on an IO coroutine. startMonitor checks the
 * "UpdateLocation" source, then creates a one-thread scheduled executor whose task calls
 * pollLocation, which passes the newest fix within the configured validity window to
 * onLocationUpdated. stopMonitor clears that source and shuts the executor down, and isMonitoring
 * keeps repeated starts from creating a second executor.
 */
package com.dalveren.foody.driver.location.update

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.combined
import androidx.lifecycle.combinedScope
import androidx.lifecycle.launch
import com.dalveren.android.base.common.locationToString
import com.dalveren.foody.driver.location.business.VNLocationReporter
import com.dalveren.foody.driver.login.business.LoginScope
import app.concurrent.HandlerDispatchers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import location2.LocationConfig2
import app.location3.LocationRepositoryRouter
import app.log3.LogManager
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FdUpdateLocationViewModel : ViewModel() {

    private var isMonitoring = false
    private var monitorExecutor: ScheduledExecutorService? = null

    private val locationReporter = VNLocationReporter()
    private val locationLiveData = MutableLiveData<Location>()

    val locationData: LiveData<Location>
        get() = locationLiveData

    private fun onLocationUpdated(location: Location) {
        LogManager.logError("FdUpdateLocationViewModel") { "on location updated. ${location.locationToString()}" }
        // postValue is used because this runs on the executor's thread, not the main thread.
        locationLiveData.postValue(location)
        val reporter = FirebaseCrashlytics.getInstance()
        // Stored as "lat,lng", so latitude 52.52 and longitude 13.4 give "52.52,13.4".
        reporter.setCustomKey(
            "user_location",
            String.format(
                Locale.getDefault(), "%1\$s,%2\$s",
                location.latitude.toString().replace(",", "."),
                location.longitude.toString().replace(",", ".")
            )
        )
        reporter.setCustomKey("user_location_time", location.time)
    }

    fun requestUpdateLocation(location: Location) {
        LogManager.logWarning("FdUpdateLocationViewModel") { "request update location. ${location.locationToString()}" }
        // The reporting call runs on the IO dispatcher, so this method returns at once without
        // waiting for it.
        combinedScope.combined(LoginScope).launch(HandlerDispatchers.getIoDispatcher()) {
            locationReporter.reportLocation(location)
        }
    }

    /**
     * 返回是否启动成功
     */
    fun startMonitor(): Boolean {
        // A repeated start reports success without scheduling a second task.
        if (isMonitoring) {
            LogManager.logError("FdUpdateLocationViewModel") { "monitor has already been started. no need to start again." }
            return true
        }
        // With no location available from the "UpdateLocation" source, no executor is created and
        // the caller gets false.
        if (!LocationRepositoryRouter.hasLocation("UpdateLocation")) {
            LogManager.logError("FdUpdateLocationViewModel") { "start location monitor failed!" }
            return false
        }
        LogManager.logError("FdUpdateLocationViewModel") { "start location monitor..." }
        monitorExecutor = Executors.newScheduledThreadPool(1).apply {
            // An initial delay of 0 makes the first poll run immediately, then every 10 seconds;
            // this@FdUpdateLocationViewModel is needed because inside apply, this is the executor.
            scheduleAtFixedRate({ pollLocation(this@FdUpdateLocationViewModel) }, 0, 10, TimeUnit.SECONDS)
        }
        isMonitoring = true
        return true
    }

    fun stopMonitor() {
        // Clears the source even when monitoring was never started; runCatching drops any
        // exception thrown by shutdownNow.
        LocationRepositoryRouter.clearLocation("UpdateLocation")
        runCatching {
            monitorExecutor?.shutdownNow()
        }
        monitorExecutor = null
        isMonitoring = false
    }

    companion object {

        /**
         * 定频拉取位置
         */
        private fun pollLocation(viewModel: FdUpdateLocationViewModel) {
            // The configured duration is in seconds and is converted to nanoseconds, so 30 becomes
            // 30,000,000,000; a null result skips the update for that tick.
            val validDuration = TimeUnit.SECONDS.toNanos(LocationConfig2.validDuration)
            LocationRepositoryRouter
                .latestBestLocation(validDuration)
                ?.let(viewModel::onLocationUpdated)
        }
    }

}
