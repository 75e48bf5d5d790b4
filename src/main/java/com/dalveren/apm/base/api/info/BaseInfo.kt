package com.dalveren.apm.base.api.info

import com.google.gson.annotations.SerializedName as c

open class BaseInfo(
    @c("taskName")
    var taskName: String = "unknownTask"
) {
    @c("process")
    var processName: String? = ""

    /**
     * Fixed at construction as device time plus amendTime; later amendTime changes leave existing
     * objects unchanged.
     */
    @c("recordTime")
    var recordTime: Long = System.currentTimeMillis() + amendTime

    companion object {
        @Transient
        var amendTime = 0L
    }
}
