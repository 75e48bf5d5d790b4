/*
 * Routes condition tasks to the executors that wait on their condition and handles cancel, re-run
 * and removal by queryID. PERSIST tasks are only written to the task database. The database
 * observer started by listenDBUpdates then picks up newly added rows and dispatches them. RUNTIME
 * tasks go straight to an executor. Each public entry point launches its work through launchIo and
 * returns at once. Lookups try the in-memory TaskRegistry first and fall back to the stored
 * record.
 */
package com.dalveren.foody.driver.conditiontask.internal.executor

import app.fenrenix.FenreNixRegistry
import app.pritadex.PritaDexRegistry
import app.task2.TaskDbProvider
import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo
import com.dalveren.foody.driver.conditiontask.internal.tasks.ConditionTask
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskStatus
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType
import com.dalveren.foody.driver.conditiontask.internal.utils.TaskExecutionTimeMonitor
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalC
import com.dalveren.foody.driver.conditiontask.internal.utils.printLog
import conditiontask.registry.ExecutorRegistry
import conditiontask.registry.TaskRegistry
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job

/*
* 任务管理 / 任务调度接口
* */
object TasksDispatcher {
    /**
     * Holds the current database collection so that a later listenDBUpdates call can stop it
     * before starting another.
     */
    private var dbObserveJob: Job? = null

    /*
    * 调度 & 执行收到的新增任务
    * */
    fun dispatchNewAddTask(info: TaskInfo) {
        launchGlobalC {
            // Any other task type is dropped without a log entry.
            when (info.taskType) {
                TaskType.PERSIST -> {
                    saveToDb(info)
                }
                TaskType.RUNTIME -> {
                    sendToExecutor(info)
                }
                else -> {}
            }
        }
    }

    /**
     * Shared dispatch path for database-sourced tasks. An already overdue task is canceled here
     * and never reaches an executor or gets its version updated. Otherwise an overdue callback is
     * registered first. If no executor matches the waiting condition, the version is still updated
     * but nothing runs.
     */
    private suspend fun dispatchTaskByCondition(taskInfo: TaskInfo) {
        if (TaskExecutionTimeMonitor.isOverdue(taskInfo)) {
            notifyTaskOverdue(taskInfo)
            return
        }
        TaskExecutionTimeMonitor.doWhenTaskOverdue(taskInfo) {
            notifyTaskOverdue(taskInfo)
        }
        val executor = ExecutorRegistry.getExecutor(taskInfo.taskWaitingCondition)
        // reExecutePreTasksInDb compares taskVersion with ConditionTaskServiceConfig.uid to decide
        // whether a stored task counts as in progress.
        taskInfo.updateTaskVersion()
        printLog("Update task version")
        executor?.addTask(ConditionTask(taskInfo))
    }

    /*
    * 监听任务数据库增删改查
    * */
    fun listenDBUpdates() {
        // Cancelling the previous job keeps repeated calls from stacking parallel collectors that
        // would dispatch the same rows twice.
        dbObserveJob?.cancel("User info updates, restart db observe flow")
        dbObserveJob = launchGlobalC {
            TaskDbProvider.getDatabase()?.getTaskDao()?.getCurrentNewAddedTasks()?.collect { tasks ->
                if (tasks == null) return@collect

                // Filter executing tasks, in order to avoid duplicated executing.
                val newTasks = tasks.filter { isNotExecuting(it) }

                if (newTasks.isEmpty()) return@collect

                printLog("Db updates, tasks: $newTasks")
                for (item in newTasks) {
                    // The status moves to processing before the overdue check, so an expired task
                    // passes through processing and then canceled.
                    item.markProcessing()
                    dispatchTaskByCondition(item)
                }
            }
        }
    }

    /*
    * 将数据库中的任务修改到 cancel 状态
    * */
    private suspend fun markTasksInDbToCancelState(queryID: String) {
        // Only the first record with this queryID is considered.
        val oldDBTask = TaskDbProvider.getDatabase()?.getTaskDao()?.findByQueryId(queryID)?.firstOrNull()
            ?: kotlin.run {
                printLog("Skip cancel task because this task not exist")
                return
            }

        // Finished tasks keep their final status. Any other status, including an existing
        // CANCELED, gets markCanceled again.
        if (oldDBTask.taskStatus == TaskStatus.FAILED ||
            oldDBTask.taskStatus == TaskStatus.SUCCEED
        ) {
            printLog("Skip cancel task because this task is finished executed, ${oldDBTask.simpleInfoStr()}")
        } else {
            oldDBTask.markCanceled()
            printLog("Mark old db task status to CANCEL, ${oldDBTask.simpleInfoStr()}")
        }
    }

    fun cancelTask(queryID: String) {
        launchGlobalC {
            // A task still registered in memory is canceled on that live object, and its stored
            // record is not looked up.
            val info = findTaskByQueryId(queryID)
            if (info == null) {
                markTasksInDbToCancelState(queryID)
            } else {
                cancelProceedingTask(info)
            }
        }
    }

    fun resumePreUnFinishedTasksByBizID(bizID: String) {
        launchGlobalC {
            val uns = TaskDbProvider.getDatabase()?.getTaskDao()?.getPreUnFinishedTasksByBizID(bizID)
            printLog("Re execute old tasks, tasks count: ${uns?.size}")
            uns?.forEach {
                it.resetStatus()
                dispatchTaskByCondition(it)
            }
        }
    }

    fun reExecuteTask(queryID: String) {
        // isBlank also covers the empty string, so whitespace-only IDs are ignored too.
        if (queryID.isEmpty() || queryID.isBlank()) {
            return
        }
        launchGlobalC {
            val info = findTaskByQueryId(queryID)
            if (info == null) {
                reExecutePreTasksInDb(queryID)
            } else {
                resumeTaskIfPaused(info)
            }
        }
    }

    fun removeTask(queryID: String) {
        if (queryID.isEmpty() || queryID.isBlank()) {
            return
        }
        launchGlobalC {
            // A live task is canceled first, and then the stored row is deleted whether or not a
            // live task was found.
            findTaskByQueryId(queryID)?.also { cancelProceedingTask(it) }
            TaskDbProvider.getDatabase()?.getTaskDao()?.deleteByQueryId(queryID)
            printLog("Remove task, task queryID: $queryID")
        }
    }

    // Filter executing tasks, in order to avoid duplicated executing.
    private fun isNotExecuting(task: TaskInfo): Boolean {
        // apply returns the Boolean unchanged and only adds a log line. A task counts as executing
        // exactly while TaskRegistry holds an entry for its queryID.
        return (TaskRegistry.getTask(task.queryID) == null).apply {
            if (!this) {
                printLog("Db updates, but task ${task.queryID} is in executing, discard!")
            }
        }
    }

    /*
    * 将已取消的任务恢复为执行中状态
    * */
    private suspend fun resumeTaskIfPaused(task: TaskInfo) {
        // Only a CANCELED live task is revived. One that is PROCESSING, for example, is left as it
        // is.
        if (task.taskStatus != TaskStatus.CANCELED) {
            printLog("Skip re-execute task because this task is in proceeding, ${task.simpleInfoStr()}")
        } else {
            task.markProcessing()
            printLog("Mark proceeding task status from CANCEL to PROCESSING, ${task.simpleInfoStr()}")
        }
    }

    /*
    * 执行某个任务
    * */
    private suspend fun sendToExecutor(taskInfo: TaskInfo) {
        taskInfo.markProcessing()

        if (TaskExecutionTimeMonitor.isOverdue(taskInfo)) {
            notifyTaskOverdue(taskInfo)
            return
        }

        TaskExecutionTimeMonitor.doWhenTaskOverdue(taskInfo) {
            notifyTaskOverdue(taskInfo)
        }

        val task = ConditionTask(taskInfo)
        val executor = ExecutorRegistry.getExecutor(taskInfo.taskWaitingCondition)

        printLog("Send runtime-task to $executor, ${taskInfo.simpleInfoStr()}")

        executor?.addTask(task)
    }

    private suspend fun saveToDb(taskInfo: TaskInfo) {
        TaskDbProvider.getDatabase()?.getTaskDao()?.insert(taskInfo)
        printLog("Save persist-task to db, ${taskInfo.simpleInfoStr()}")
    }

    /**
     * Sees only tasks currently in TaskRegistry, so a task that exists only in the database yields
     * null.
     */
    private fun findTaskByQueryId(queryID: String): TaskInfo? {
        return TaskRegistry.getTask(queryID)?.taskInfo
    }

    private suspend fun cancelProceedingTask(task: TaskInfo) {
        task.markCanceled()
        printLog("Mark proceeding task status to CANCEL, ${task.simpleInfoStr()}")
    }

    private suspend fun reExecutePreTasksInDb(queryID: String) {
        val oldDBTask = TaskDbProvider.getDatabase()?.getTaskDao()?.findByQueryId(queryID)?.firstOrNull()
            ?: kotlin.run {
                printLog("Skip re-execute task because this task can not be found in db")
                return
            }

        // The task is skipped only when its version equals the current uid and its status is not
        // final. For example, a PROCESSING row with version equal to uid is skipped. The same row
        // with another version is reset and dispatched again.
        if (oldDBTask.taskVersion == ConditionTaskServiceConfig.uid &&
            oldDBTask.taskStatus != TaskStatus.SUCCEED &&
            oldDBTask.taskStatus != TaskStatus.FAILED &&
            oldDBTask.taskStatus != TaskStatus.CANCELED
        ) {
            printLog("Skip re-execute task because this task is in proceeding, ${oldDBTask.simpleInfoStr()}")
        } else {
            oldDBTask.resetStatus()
            dispatchTaskByCondition(oldDBTask)
            printLog("Re execute task, ${oldDBTask.simpleInfoStr()}")
        }
    }

    /**
     * expireTime is reported in seconds. The task is canceled before listeners are told, so
     * callbacks see it already canceled.
     */
    private suspend fun notifyTaskOverdue(taskInfo: TaskInfo) {
        printLog("Task dispatched overdue, max ${taskInfo.expireTime}s, ${taskInfo.simpleInfoStr()}")
        taskInfo.markCanceled()
        // The expiry is reported through onCancelled to every callback of the biz ID. Nothing is
        // reported if no adapter exists or decodeRequest yields null.
        FenreNixRegistry.getAdapter(taskInfo.taskBizID)?.decodeRequest(taskInfo)?.let {
            PritaDexRegistry.getCallbacks(taskInfo.taskBizID)?.forEach { callback ->
                callback.onCancelled(it)
            }
        }
    }
}
