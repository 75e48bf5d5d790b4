/*
 * Holds a graph's name and timings. Gson skips the @Transient timestamps, so only the name and the
 * durations are serialized.
 */
package com.dalveren.android.base.initmanager.core.model

class GraphExecutionInfo {

    var graphName = ""

    var graphExecutionTime: Long = 0

    @Transient
    var graphStartTimeStamp: Long = 0

    @Transient
    var graphEndTimeStamp: Long = 0

    // Time cost on the main thread.
    var graphMainThreadExecutionTime: Long = 0

    @Transient
    var graphMainThreadEndTimeStamp: Long = 0
}
