/*
 * Per-thread trace record; Gson reads and writes its four string fields under the snake_case names
 * given by @SerializedName.
 */
package com.dalveren.apm.base.api.crash

import com.google.gson.annotations.SerializedName

class ThreadStackTraces {

    @SerializedName("thread_name")
    var threadName = ""

    @SerializedName("thread_state")
    var threadState = ""

    @SerializedName("dead_lock_info")
    var deadLockInfo = ""

    @SerializedName("thread_stack")
    var threadStack = ""
}
