/*
 * Base class for reports that gives each subclass's JSON a task name, a process name and a record
 * timestamp.
 */
package com.dalveren.apm.base.api.info

import com.google.gson.annotations.SerializedName

open class BaseInfo(
    @SerializedName("taskName")
    var taskName: String = "unknownTask"
) {
    @SerializedName("process")
    var processName: String? = ""

    /**
     * Set once per object, for example a clock of 1000 plus an amendTime of 500 gives 1500.
     */
    @SerializedName("recordTime")
    var recordTime: Long = System.currentTimeMillis() + amendTime

    companion object {
        @Transient
        var amendTime = 0L
    }
}
