package com.dalveren.apm.api.trace.method

import com.dalveren.android.spear.SpearService

/**
 * Api for interacting with the method tracing module
 */
@SpearService
interface MethodTracingApi {
    /**
     * Enable or disable method tracing
     */
    fun setEnabled(enabled: Boolean)

    /**
     * Check if method tracing is enabled
     */
    fun enabled(): Boolean

    /**
     * Store current collected records
     */
    fun storeCurrentRecords()

    /**
     * Get the timestamp of method tracing start
     */
    fun getTraceStartTime(): Long

    /**
     * Set domain ids, see [TraceDomain]
     */
    fun setDomainId(domainIds: Array<Int>)

    /**
     * Get method tracing collected records file path
     */
    fun getTraceFilePath(): String
}
