/*
 * Receives APM report entries and forwards okhttp network records for hosts other than the base
 * host to NonBizRequestTracker as track events. Entries that are not okhttp, are not NetInfo or
 * target the base host are dropped silently. A missing URL, or an event that cannot be built, is
 * logged as fatal and dropped.
 */
package com.dalveren.foody.driver.tracker.nonbizapitracker.interceptor

import android.net.Uri
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.reporter.ApmReportInfo
import com.dalveren.apm.base.api.reporter.IReporter
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.tracker.nonbizapitracker.NonBizRequestTracker
import app.log3.LogManager.logDebug
import app.log3.LogManager.logFatal
import zt.toRequestTrackEvent

class NonBizRequestInterceptor : IReporter {

    override fun getUrl(): String {
        return "do not filter this."
    }

    override fun report(info: ApmReportInfo) {
        // This check comes before the cast, so only okhttp entries reach the NetInfo handling.
        if (info.data.taskName != "okhttp") {
            return
        }
        val netInfo = info.data as? NetInfo ?: return
        if (netInfo.url.isNullOrEmpty()) {
            logFatal("NonBizRequestInterceptor") { "report() >>> netInfo.url isNullOrEmpty" }
            return
        }
        val urlHost = Uri.parse(netInfo.url).host
        val baseHost = GlobalConfig.baseHost.value
        // A null urlHost equals only a null baseHost, so a URL without a host is forwarded unless
        // baseHost is also null.
        if (urlHost == baseHost) {
            return
        }
        logDebug("NonBizRequestInterceptor") { "report() >>> ${netInfo.url}" }
        val requestTrackEvent = netInfo.toRequestTrackEvent()
        if (requestTrackEvent == null) {
            logFatal("NonBizRequestInterceptor") {
                "report() >>> unable to build requestTrackEvent for NetInfo(url=${netInfo.url}, returnCode=${netInfo.returnCode})"
            }
            return
        }
        NonBizRequestTracker.trackNonBizRequestByEvent(requestTrackEvent)
    }
}
