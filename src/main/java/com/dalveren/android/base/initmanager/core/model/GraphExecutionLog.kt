package com.dalveren.android.base.initmanager.core.model

import com.google.gson.annotations.SerializedName as c

class GraphExecutionLog {

    // Total time cost of graph
    @c("graph_execution_time")
    var graphExecutionTime: Long = 0

    // Time cost on the main thread.
    @c("graph_main_thread_execution_time")
    var graphMainThreadExecutionTime: Long = 0

    /**
     * One entry per path from the start task to the end task.
     */
    @c("task_chains")
    var taskChains: ArrayList<TaskChainExecutionInfo> = ArrayList()

    @c("graph_name")
    var graphName = ""
}
