/*
 * Sends a batch of non-business request tracking data to the metrics endpoint and reports whether
 * the server accepted it. The API is created lazily through the network service loader. If that
 * service or its client for GlobalConfig.foodMetricUrl is missing, the API stays null and every
 * report returns false.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker.repository

import app.log3.LogManager
import app.services.SpearServiceLoader
import app.util.LazyFactory
import com.dalveren.android.network.service.INetworkService
import com.dalveren.apm.base.gson.toPrintJson
import com.dalveren.foody.driver.global.GlobalConfig
import events.EventReportApi
import zt.BatchNonBizReqTrackRequest

object NonBizRequestTrackerRepo {

    private val reportApi by LazyFactory.create { createEventReportApi() }
    private fun createEventReportApi(): EventReportApi? {
        val service =
            SpearServiceLoader.getService(INetworkService::class.java) ?: return null
        val client =
            service.getRetrofitClient(GlobalConfig.foodMetricUrl) ?: return null
        return client.create(EventReportApi::class.java)
    }

    suspend fun report(batchRequest: BatchNonBizReqTrackRequest): Boolean {
        try {
            LogManager.logFatal("NonBizRequestTrackerRepo") { "report() >>> ${batchRequest.toPrintJson()}" }
            val rsp = reportApi?.report(batchRequest)
            LogManager.logDebug("NonBizRequestTrackerRepo") { "report() >>> code=${rsp?.code}, msg=${rsp?.msg}" }
            // Success needs a response whose code is exactly 0. A null API, a null response or any
            // other code gives false.
            return rsp?.code == 0
        } catch (e: Throwable) {
            // Any Throwable from the call is logged here, and control falls through to return
            // false instead of rethrowing.
            LogManager.logInfo("NonBizRequestTrackerRepo") { "report() >>> failed $e" }
        }

        return false
    }

}
