/*
 * MethodTracingApi that does nothing: tracing reports disabled, start time is 0, the file path is
 * empty, and setters and storing are ignored.
 */
package com.dalveren.apm.api.trace.method

import com.dalveren.android.spear.SpearNoop

/**
 * No-op implementation of [MethodTracingApi]
 */
@SpearNoop
class MethodTracingNoop : MethodTracingApi {
    override fun getTraceStartTime(): Long = 0L

    override fun setEnabled(enabled: Boolean) = Unit

    override fun storeCurrentRecords() = Unit

    override fun enabled() = false

    override fun setDomainId(domainIds: Array<Int>) = Unit

    override fun getTraceFilePath() = ""
}
