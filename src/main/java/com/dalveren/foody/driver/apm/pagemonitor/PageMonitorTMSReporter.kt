/*
 * Turns finished page-load results into tracking events for a fixed set of React Native page ids.
 * In debug setups it also shows the result in a toast. report looks up the tracker page name and
 * sends a page_launch event carrying the detection end type. It calls showDebugToast only while
 * the app is in the foreground.
 */
package com.dalveren.foody.driver.apm.pagemonitor

import android.widget.Toast
import app.debug.AppContextHolder
import com.dalveren.apm.base.gson.append
import com.dalveren.foody.driver.apm.pagemonitor.data.PageLoadingInfo
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import app.prefs.SharedPrefsProvider

object PageMonitorTMSReporter {

    /**
     * report ignores ids missing from this map. Several ids share one tracker name, so pageType
     * alone cannot tell their events apart.
     */
    private val pageIdToTrackerName = mapOf(
        "@shopee-rn/main/HOME" to "foody_driver_home",
        "@shopee-rn/main/ORDER_ONGOING" to "foody_driver_ongoing",
        "@shopee-rn/main/ORDER_ONGOING_DETAIL" to "foody_driver_ongoing_order_details",
        "@shopee-rn/main/REBORN_ORDER_HOME" to "foody_driver_home",
        "@shopee-rn/main/REBORN_ORDER_DETAIL" to "foody_driver_ongoing_order_details",
    )

    fun report(pageID: String, launchResult: PageLoadingInfo){
        pageIdToTrackerName[pageID]?.let { trackerName ->

            TrackerUtils.trackUserBehavior(
                pageType = trackerName,
                operation = "page_launch",
                data = JsonObject().append("launch_state", launchResult.detectionEndType)
            )

            if (AppContextHolder.isForeground){
                showDebugToast(launchResult)
            }
        }
    }

    private fun showDebugToast(info: PageLoadingInfo) {
        // The toast appears only when the debug_pagemonitor flag in the debug_config preferences
        // is true. It defaults to false.
        if (SharedPrefsProvider.getPrefs("debug_config").getBoolean("debug_pagemonitor", false)) {
            // Toasts are created on the main thread, so this work is posted to the main dispatcher
            // whatever thread report runs on.
            GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                ToastUtil.createToast(
                    context = AppContextHolder.requireContext(),
                    text = "page: ${info.pageId} \n" +
                        "ratio: ${info.mainColorRatio}\n" +
                        "result: ${info.detectionEndType}\n" +
                        "threshold: ${info.mainColorThreshold}",
                    duration = Toast.LENGTH_SHORT
                ).apply {
                    show()
                }
            }
        }
    }
}
