package com.dalveren.foody.driver.tracker.actionlog

import app.bizlog.BizActionLog
import app.bizlog.LabelProvider
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.gson.toJsonObj
import com.dalveren.foody.driver.tracker.TrackerUtils

/**
 * 本地记录行为埋点数据
 *
 */
fun LabelProvider.saveToMmkv() = apply {
    // saveTime uses the same NTP clock that purge() checks expiry against. The record is keyed by
    // getLabel(), so saving the same label again overwrites it.
    val log = BizActionLog(
        queryId = getLabel(),
        saveTime = NtpTimeProvider.getNtpTime(),
        data = this.toJson()
    )
    BizActionMMKVDao.save(log)
}

/**
 * 删除行为埋点数据
 *
 */
fun LabelProvider.delete() {
    // Removes the entry that saveToMmkv() stored under the same getLabel() key.
    BizActionMMKVDao.remove(getLabel())
    LogManager.logDebug(this::class.java.simpleName) { "delete() >>> item ${getLabel()} been deleted." }
}

/**
 * 上报行为埋点数据
 *
 */
fun LabelProvider.report(
    pageType: String,
    operation: String? = null,
    targetType: String? = null
) = apply {
    val json = this.toJsonObj().apply {
        // drop the local-only trace id before reporting
        remove("local_trace_id")
    }
    LogManager.logDebug(this::class.java.simpleName) { "report(pageType: $pageType, operation: $operation, targetType: $targetType) >>> $json" }
    TrackerUtils.trackUserBehavior(
        pageType = pageType, targetType = targetType, operation = operation,
        data = json
    )
}
