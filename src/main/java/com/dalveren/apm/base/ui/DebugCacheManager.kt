package com.dalveren.apm.base.ui

/**
 * The latest network records of one module (by request id) that the debug view lists, oldest
 * dropped past [MAX_RECORDS].
 */
class DebugCacheManager {

    private val records = object : LinkedHashMap<String, Any>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Any>?) = size > MAX_RECORDS
    }

    @Synchronized
    fun save(key: String?, obj: Any) {
        records[key ?: return] = obj
    }

    @Synchronized
    fun all(): List<Any> = records.values.toList()

    companion object {
        const val MAX_RECORDS = 200
    }
}
