/*
 * Caches behavior-tracking records as JSON in a multi-process MMKV store, keyed by each record's
 * queryId. save, load, remove and contains each work on one key. purge scans all keys on a
 * background dispatcher and deletes records older than one day by NTP time.
 */
package com.dalveren.foody.driver.tracker.actionlog

import app.bizlog.BizActionLog
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.ntp.NtpTimeProvider
import app.util.LazyFactory.create as lazyThreadSafetyNone
import com.google.gson.Gson
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.safelyFromJson
import com.dalveren.apm.base.gson.toJson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 行为埋点数据缓存
 *
 */
object BizActionMMKVDao {

    private val mmkvLazy = lazyThreadSafetyNone {
        // 2: multi-process mode
        MMKV.mmkvWithID("BizAction", 2)
    }
    private val mmkv: MMKV
        get() = mmkvLazy.value

    fun save(log: BizActionLog) {
        mmkv.edit().putString(log.queryId, log.toJson()).apply()
    }

    fun purge() {
        val now = NtpTimeProvider.getNtpTime()
        GlobalScope.launch(HandlerDispatchers.tertiaryDispatcher) {
            val cleanKeys = mmkv.allKeys()?.mapNotNull { k ->
                val bizLog = load(k) ?: return@mapNotNull null
                return@mapNotNull if (isExpired(bizLog, now)) k else null
            }?.toTypedArray()
            LogManager.logWarning("BizActionMMKVDao") {
                "purge() >>> clear ${cleanKeys?.size ?: 0} items."
            }
            cleanKeys?.takeIf(Array<String>::isNotEmpty)?.let {
                mmkv.removeValuesForKeys(cleanKeys)
            }
        }
        // This runs right after the launch, so the cost covers only scheduling, not the scan
        // itself.
        LogManager.logDebug(this::class.java.simpleName) {
            "purge() >>> cost: ${NtpTimeProvider.getNtpTime() - now}ms"
        }
    }

    /**
     * Returns null when no string is stored under queryId.
     */
    fun load(queryId: String): BizActionLog? {
        val sourceJson = mmkv.getString(queryId, null) ?: return null
        val gson: Gson = GsonProvider.def()
        val type = ActionLogTypeToken().type
        return gson.safelyFromJson(sourceJson, type) as BizActionLog?
    }

    fun remove(traceId: String) {
        mmkv.edit().remove(traceId).apply()
    }

    operator fun contains(traceId: String): Boolean {
        return mmkv.containsKey(traceId)
    }

    private fun isExpired(log: BizActionLog, ntpTime: Long): Boolean {
        // older than one day
        return (ntpTime - log.saveTime) > 86_400_000L
    }

    private class ActionLogTypeToken : com.google.gson.reflect.TypeToken<BizActionLog>()
}
