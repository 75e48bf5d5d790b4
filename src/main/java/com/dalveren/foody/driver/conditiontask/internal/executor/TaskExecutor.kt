/*
 * Queues ConditionTasks for one wait condition and runs them one at a time once that condition
 * holds. addTask fires the business callbacks' onSent, registers the task in TaskRegistry, then
 * sends it into an unbounded channel. A loop started in init takes each task in order, suspends in
 * awaitCondition, then calls doRequest.
 */
package com.dalveren.foody.driver.conditiontask.internal.executor

import app.fenrenix.FenreNixRegistry
import app.pritadex.PritaDexRegistry
import app.concurrent.HandlerDispatchers
import com.dalveren.foody.driver.conditiontask.internal.conditions.AbsWaitCondition
import com.dalveren.foody.driver.conditiontask.internal.tasks.ConditionTask
import com.dalveren.foody.driver.conditiontask.internal.utils.printLog
import conditiontask.registry.TaskRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 *@Description 独立管理一个 waitCondition
 */
class TaskExecutor(mCondition: AbsWaitCondition) {

    private val condition = mCondition
    /**
     * With unlimited capacity, send never suspends on a full buffer, so addTask does not wait
     * behind tasks stuck on the condition.
     */
    private val taskChannel = Channel<ConditionTask>(Channel.UNLIMITED)

    private fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return GlobalScope.launch(context = HandlerDispatchers.getImmediateDispatcher(), block = block)
    }

    init {
        launch {
            while (true) {
                taskChannel.receive().let {
                    printLog("${this@TaskExecutor} received a task, ${it.taskInfo.simpleInfoStr()}")
                    // Checked once per task, so each task waits here until the condition is met or
                    // resume() runs, and tasks behind it stay queued in order.
                    condition.awaitCondition()
                    it.doRequest()
                }
            }
        }
    }

    suspend fun addTask(task: ConditionTask) {
        val taskInfo = task.taskInfo
        printLog("$this added a task, ${taskInfo.simpleInfoStr()}")
        //在加入队列前，回调 onSent
        FenreNixRegistry.getAdapter(taskInfo.taskBizID)?.decodeRequest(taskInfo)?.let {
            PritaDexRegistry.getCallbacks(taskInfo.taskBizID)?.forEach { callback ->
                callback.onSent(it)
            }
        }
        TaskRegistry.register(task)
        taskChannel.send(task)
    }

    override fun toString(): String {
        return "TaskExecutor[condition: $condition]"
    }
}
