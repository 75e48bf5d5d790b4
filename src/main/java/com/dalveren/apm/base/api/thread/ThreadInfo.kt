/*
 * Thread report tagged "thread" for its base, carrying a count and a start duration.
 */
package com.dalveren.apm.base.api.thread

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class ThreadInfo : BaseInfo("thread") {

    /**
     * Serialized under the short key "cnt".
     */
    @SerializedName("cnt")
    var count: Int = 0

    @SerializedName("startDuration")
    var startDuration: Long = 0L
}
