/*
 * Holds timing and thread data for one task run. Gson writes the annotated fields under their
 * snake_case keys. The @Transient fields are skipped by Gson by default, so they keep raw
 * timestamps, a prefix and the next-task indexes only in memory. Every field is a mutable var with
 * an empty, null or zero default, and the class is open for subclassing.
 */
package com.dalveren.android.base.initmanager.core.model

import com.google.gson.annotations.SerializedName
import com.dalveren.android.base.initmanager.core.constant.Dispatcher

open class TaskExecutionInfo {
    @SerializedName("task_name")
    var taskName: String = ""

    @SerializedName("task_dispatcher")
    var taskDispatcher: Dispatcher? = null

    @SerializedName("main_thread_id")
    var mainThreadId: Long = 0

    @SerializedName("thread_id")
    var threadId: Long = 0

    @SerializedName("task_dispatch_time")
    var taskDispatchTime: Long = 0

    @SerializedName("task_running_time")
    var taskRunningTime: Long = 0

    @SerializedName("task_total_execution_time")
    var taskTotalExecutionTime: Long = 0

    @SerializedName("task_cpu_time")
    var taskCPUTime: Long = 0

    /**
     * From here on, fields are marked transient, so Gson neither writes nor reads them.
     */
    @Transient var taskPrefix: String = ""

    @Transient var taskDispatchStartTimeStamp: Long = 0

    @Transient var taskRunStartSystemTimeStamp: Long = 0

    @Transient var taskRunFinishSystemTimeStamp: Long = 0

    @Transient var taskRunStartThreadTimeStamp: Long = 0

    @Transient var taskRunFinishThreadTimeStamp: Long = 0

    @Transient var nextTasks: List<Int>? = null

    /**
     * Prints, for example,
     * name[dispatcher(mainThreadId:threadId)/T:total/D:dispatch/S:running/C:cpu] with an ms suffix
     * on each time; a null dispatcher prints as null.
     */
    override fun toString(): String = "$taskName[$taskDispatcher($mainThreadId:$threadId)/" +
            "T:${taskTotalExecutionTime}ms/" +
            "D:${taskDispatchTime}ms/" +
            "S:${taskRunningTime}ms/" +
            "C:${taskCPUTime}ms]"
}
