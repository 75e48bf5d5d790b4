/*
 * Extends a task's execution record with records of its sub-tasks, keyed by Int, and prints them
 * all on one line.
 */
package com.dalveren.android.base.initmanager.core.model

class GroupExecutionInfo : TaskExecutionInfo() {

    var mSubTaskExecutionInfo: HashMap<Int, TaskExecutionInfo> = HashMap()

    private fun getSubTaskInfoStr(): String {
        return mSubTaskExecutionInfo.map {
            val tag = """${it.value.taskName}(${it.value.mainThreadId}:${it.value.threadId})/"""
            val time = """T:${it.value.taskTotalExecutionTime}ms/D:${it.value.taskDispatchTime}ms/S:${it.value.taskRunningTime}ms/C:${it.value.taskCPUTime}ms"""
            tag + time
        }.toString()
    }

    override fun toString(): String {

        val subTaskInfoStr = getSubTaskInfoStr()
        val tag = "$taskName[$taskDispatcher($mainThreadId:$threadId)/"
        val time = "T:${taskTotalExecutionTime}ms/D:${taskDispatchTime}ms/S:${taskRunningTime}ms/C:${taskCPUTime}ms]"
        val content = "$subTaskInfoStr"
        // The output looks like G[IO(1:7)/T:9ms/D:1ms/S:8ms/C:6ms][A(1:8)/T:...]. The trailing
        // bracketed list comes from List.toString and follows HashMap iteration order, not key
        // order.
        return "$tag$time$content"
    }
}
