package com.dalveren.android.base.initmanager.core.model

import com.google.gson.annotations.SerializedName

/**
 * Timing for one path through the graph, from the start task to the end task.
 */
class TaskChainExecutionInfo {

    @SerializedName("chain_execution_time")
    var chainExecutionTime: Long = 0

    // It has different thread ids(hashCodes) and time stamps, This is the sum of the times.
    // Note that if time stamps are not in order, the value is not accurate.
    @SerializedName("sync_tasks_total_time")
    var syncTasksTotalTime: Long = 0

    // A tasks linked list from Start task to End task.
    @SerializedName("chain_list")
    var chainList: ArrayList<TaskExecutionInfo> = ArrayList()

}
