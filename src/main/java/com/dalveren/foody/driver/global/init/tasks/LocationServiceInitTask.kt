/*
 * Keeps the location monitor service tracking while the driver is checked in or still has ongoing
 * orders. run() binds the service and subscribes to login and logout, driver status and order
 * refresh events. The binder arrives later in onServiceConnected, which attaches the location
 * reporter and starts monitoring if the driver is already checked in. Check-in state and the
 * binder live in the companion object, so every callback shares them, and start or stop calls made
 * before the service connects or after it disconnects do nothing on the null binder.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.debug.AppContextHolder
import com.dalveren.foody.driver.location.LocationMonitorService
import com.dalveren.foody.driver.location.business.VNLocationReporter
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.order.business.DeliveriesHelper
import com.dalveren.foody.driver.user.UserManager
import app.model2.DriverProfile
import app.model2.isWorkStatusTwo
import app.init3.RunnableTaskBase
import location2.LocationConfig2
import app.log3.LogManager
import app.events2.LifecycleCallback
import app.prefs.Result2

class LocationServiceInitTask : RunnableTaskBase("LocationServiceInitTask"),
    ServiceConnection {

    companion object {
        val instance = LocationServiceInitTask()
        private var monitorBinder: LocationMonitorService.LocationMonitorBinder? = null
        private var checkedIn: Boolean = false
        val isCheckedIn: Boolean
            get() = checkedIn

        /**
         * Ignores non-success results and repeated values, so only a real flip acts: true starts
         * monitoring, while false stops it only if no orders are ongoing.
         */
        private fun onCheckedInChanged(result: Result2<*>) {
            if (result !is Result2.Success) return
            val checkedIn = (result.data as DriverProfile).isWorkStatusTwo
            if (LocationServiceInitTask.checkedIn == checkedIn) return
            LocationServiceInitTask.checkedIn = checkedIn
            LogManager.logWarning("location.initTask") { "on checkin status changed. isCheckIn=$isCheckedIn." }
            if (this.checkedIn) monitorBinder?.startMonitor()
            else instance.checkStopMonitor()
        }
    }

    override fun run() {
        // With location disabled, nothing is bound or observed, so none of the callbacks below
        // ever run.
        if (!LocationConfig2.isEnabled) return
        AppContextHolder.appContext.let {
            it.bindService(Intent(it, LocationMonitorService::class.java), this, Context.BIND_AUTO_CREATE)
        }
        LoginRepository.addObserver(LocationCheckinListener(), true)
        // Every status emission goes through onCheckedInChanged; observeForever stays registered
        // for the life of the process.
        UserManager.driverStatusLiveData.observeForever {
            onCheckedInChanged(it)
        }
        DeliveriesHelper.addRefreshCallback(object :
            DeliveriesHelper.RefreshCallback {
            override fun onRefresh() {
                LogManager.logWarning("location.initTask") { "on ongoing orders count changed." }
                // An order-count change can only stop monitoring, never start it.
                instance.checkStopMonitor()
            }
        })
    }

    private fun checkStopMonitor() {
        val isCheckIn = UserManager.getDriverStatus().isWorkStatusTwo
        val ongoingOrdersCount = DeliveriesHelper.getOnGoingOrderCount()
        LogManager.logWarning("location.initTask") { "check stop monitor. isCheckIn=$isCheckIn, ongoingOrdersCount=$ongoingOrdersCount." }
        // Both must hold: a driver who checked out with 1 ongoing order keeps being tracked until
        // the count reaches 0.
        if (!isCheckIn && ongoingOrdersCount == 0) {
            monitorBinder?.stopMonitor()
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        monitorBinder = service as? LocationMonitorService.LocationMonitorBinder
        monitorBinder?.run {
            addListener(VNLocationReporter())
            // Re-reads status on connect, because a check-in that arrived before the binder
            // existed only updated the flag and could not start anything.
            checkedIn = UserManager.getDriverStatus().isWorkStatusTwo
            if (checkedIn) startMonitor()
            LogManager.logWarning("location.initTask") { "on location service connected. isCheckIn=$isCheckedIn." }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        LogManager.logWarning("location.initTask") { "on location service disconnected." }
        // Later start and stop calls do nothing until the service connects again.
        monitorBinder = null
    }

    class LocationCheckinListener : LifecycleCallback {

        /**
         * Stops tracking on logout whatever the check-in status; login
         * refreshes orders, and that refresh runs checkStopMonitor.
         */
        override fun onLogout() {
            DeliveriesHelper.clearOnGoingOrders()
            monitorBinder?.stopMonitor()
        }

        override fun onLogin() {
            // The refresh triggers the onRefresh callback registered in run(), which decides
            // whether monitoring stops.
            DeliveriesHelper.refresh()
        }
    }
}
