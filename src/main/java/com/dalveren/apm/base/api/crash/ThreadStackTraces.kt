package com.dalveren.apm.base.api.crash

import com.google.gson.annotations.SerializedName as c

/**
 * Each field starts as an empty string, so none is null.
 */
class ThreadStackTraces {

    @c("thread_name")
    var threadName = ""

    @c("thread_state")
    var threadState = ""

    @c("dead_lock_info")
    var deadLockInfo = ""

    @c("thread_stack")
    var threadStack = ""
}
