package com.dalveren.android.base.initmanager.core.model

import com.google.gson.annotations.SerializedName

class GraphExecutionLog {

    // Total time cost of graph
    @SerializedName("graph_execution_time")
    var graphExecutionTime: Long = 0

    // Time cost on the main thread.
    @SerializedName("graph_main_thread_execution_time")
    var graphMainThreadExecutionTime: Long = 0

    /**
     * One entry per path from the start task to the end task.
     */
    @SerializedName("task_chains")
    var taskChains: ArrayList<TaskChainExecutionInfo> = ArrayList()

    @SerializedName("graph_name")
    var graphName = ""
}
