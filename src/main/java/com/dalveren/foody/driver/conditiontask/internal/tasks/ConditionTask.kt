/*
 * Runs one stored task asynchronously. doRequest checks for cancellation, fetches a response
 * through the adapter found by taskBizID, and then moves to success, retry or failure handling.
 * The success and failure paths record the status on taskInfo, notify the adapter, and pass the
 * decoded request to callbacks registered for taskBizID. The cancel, retry, success and failure
 * paths all end by calling finish, which removes the task from TaskRegistry. Retry re-queues only
 * RUNTIME tasks with their executor.
 */
package com.dalveren.foody.driver.conditiontask.internal.tasks

import app.fenrenix.FenreNix
import app.fenrenix.FenreNixRegistry
import app.pritadex.PritaDexRegistry
import app.util.LazyFactory
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo
import com.dalveren.foody.driver.conditiontask.internal.executor.TaskExecutor
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskStatus
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobal
import com.dalveren.foody.driver.conditiontask.internal.utils.printError
import com.dalveren.foody.driver.conditiontask.internal.utils.printLog
import conditiontask.registry.ExecutorRegistry
import conditiontask.registry.TaskRegistry

class ConditionTask(val taskInfo: TaskInfo) {

    /**
     * Built from taskBizID. If it yields null, every adapter call below becomes a no-op because of
     * the safe calls.
     */
    private val mAdapter = LazyFactory.create {
        FenreNixRegistry.getAdapter(taskInfo.taskBizID)
    }

    fun getAdapter(): FenreNix<Any, Any>? {
        return mAdapter.value
    }

    fun getExecutor(): TaskExecutor? {
        // Looked up by taskWaitingCondition on every call, with no caching.
        return ExecutorRegistry.getExecutor(taskInfo.taskWaitingCondition)
    }

    fun doRequest() {
        launchGlobal {
            // Separates fetch failures, which may be retried, from failures after a successful
            // fetch, which only finish.
            var fetched = false
            try {
                if (checkCancel()) {
                    return@launchGlobal
                }

                // Exceptions thrown after the fetch, including from callbacks, also reach the
                // catch below but are not retried.
                val data = getAdapter()?.fetchResponse(taskInfo)
                fetched = true
                doSuccessLogic(data)
            } catch (e: Exception) {
                if (fetched) {
                    printError("ConditionTask success handling failed, error msg: ${e.message}, ${taskInfo.simpleInfoStr()}")
                    finish()
                    return@launchGlobal
                }
                // For example, with taskMaxRetryCount 3 and taskRetryCount 3 the condition is
                // false, so doFailedLogic runs.
                if (taskInfo.taskRetryCount < taskInfo.taskMaxRetryCount) {
                    doRetryLogic()
                } else {
                    doFailedLogic(e)
                }
            }

        }
    }

    suspend fun doCancelLogic() {
        printLog("ConditionTask canceled, ${taskInfo.simpleInfoStr()}")
        getAdapter()?.cancelTask(taskInfo)
        finish()
    }

    suspend fun checkCancel(): Boolean {
        if (taskInfo.taskStatus == TaskStatus.CANCELED) {
            doCancelLogic()
            return true
        }

        return false
    }

    suspend fun doRetryLogic() {
        taskInfo.markRetrying()
        printLog("ConditionTask retrying, retryCount: ${taskInfo.taskRetryCount}, ${taskInfo.simpleInfoStr()}")
        // Other task types are marked retrying and unregistered, but are not queued again here.
        if (taskInfo.taskType == TaskType.RUNTIME) {
            getExecutor()?.addTask(this)
        }
        finish()
    }

    suspend fun doSuccessLogic(data: Any?) {
        taskInfo.markSuccess()
        printLog("ConditionTask executed success, ${taskInfo.simpleInfoStr()}")
        getAdapter()?.onTaskComplete(taskInfo)
        val req = getAdapter()?.decodeRequest(taskInfo)
        // The task is already marked success, so when the request or the data is null it finishes
        // without notifying callbacks.
        if (req == null || data == null) {
            finish()
            return
        }

        PritaDexRegistry.getCallbacks(taskInfo.taskBizID)?.forEach { callback ->
            callback.onSuccess(req, data)
        }

        finish()
    }

    suspend fun doFailedLogic(e: Exception) {
        taskInfo.markFailed()
        printError("ConditionTask executed failed, error msg: ${e.message}, ${taskInfo.simpleInfoStr()}")
        getAdapter()?.handleTask(taskInfo)
        val req = getAdapter()?.decodeRequest(taskInfo)
        // Failure callbacks need only the request, because the exception takes the place of the
        // data.
        if (req == null) {
            finish()
            return
        }

        PritaDexRegistry.getCallbacks(taskInfo.taskBizID)?.forEach { callback ->
            callback.onFailure(req, e)
        }

        finish()
    }

    private fun finish() {
        TaskRegistry.unregister(this)
        printLog("Finished executed a task, ${taskInfo.simpleInfoStr()}")
    }
}
