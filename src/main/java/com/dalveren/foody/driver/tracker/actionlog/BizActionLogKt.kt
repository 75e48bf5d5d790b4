package com.dalveren.foody.driver.tracker.actionlog

import bizlog.BizActionLog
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
    // labelId, so saving the same label again overwrites it.
    val log = BizActionLog(
        queryId = labelId,
        saveTime = NtpTimeProvider.getNtpTime(),
        content = this.toJson()
    )
    BizActionMMKVDao.save(log)
}

/**
 * 删除行为埋点数据
 *
 */
fun LabelProvider.delete() {
    // Removes the entry that saveToMmkv() stored under the same labelId key.
    BizActionMMKVDao.remove(labelId)
    LogManager.logDebug(this::class.java.simpleName) { "delete() >>> item $labelId been deleted." }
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
        A("local_trace_id")
    }
    LogManager.logDebug(this::class.java.simpleName) { "report(pageType: $pageType, operation: $operation, targetType: $targetType) >>> $json" }
    TrackerUtils.trackUserBehavior(
        page = pageType, targetType = targetType, operation = operation,
        data = json
    )
}
