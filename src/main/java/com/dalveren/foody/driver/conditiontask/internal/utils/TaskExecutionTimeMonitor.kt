/*
 * Fires a one-shot callback when a task's expiry time runs out, with one pending timer kept per
 * task ID. doWhenTaskOverdue cancels any earlier timer for that ID and computes the remaining
 * milliseconds. It then launches a delayed job and stores it under the ID, replacing the old
 * entry. When the delay ends, the job skips the callback if the task has already reached a final
 * status.
 */
package com.dalveren.foody.driver.conditiontask.internal.utils

import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskStatus
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

//用于监听任务是否过期的监听器
object TaskExecutionTimeMonitor {

    private val overdueJobs = ConcurrentHashMap<String, Job>()

    fun doWhenTaskOverdue(taskInfo: TaskInfo, overdueCallback: suspend () -> Unit) {
//        先把之前创建的定时器中断掉
        overdueJobs[taskInfo.taskID]?.cancel()

        val timeLeft = computeTimeLeft(taskInfo)
        val overdueJob = launchImmediate {
            delay(timeLeft)
            if (isActive) {
                // Status is read when the timer fires, so changes made to this same TaskInfo
                // object while waiting are taken into account.
                if (taskInfo.taskStatus == TaskStatus.CANCELED
                    || taskInfo.taskStatus == TaskStatus.FAILED
                    || taskInfo.taskStatus == TaskStatus.SUCCEED
                ) {
                    return@launchImmediate
                }
                overdueCallback.invoke()
            }
        }
        overdueJobs[taskInfo.taskID] = overdueJob
    }


    /**
     * expireTime is in seconds and the timestamp in milliseconds: with expireTime 60 and a task
     * created 20000 ms ago, 40000 ms are left; a negative result means the expiry time has already
     * passed.
     */
    private fun computeTimeLeft(info: TaskInfo): Long {
//        先计算，任务已经创建了多久
        val aliveTime = System.currentTimeMillis() - info.taskCreateTimeStamp.toLong()
//        任务的过期时间-任务已经创建了多久，就是剩余时间
        return info.expireTime * 1000 - aliveTime
    }

    fun isOverdue(taskInfo: TaskInfo): Boolean {
        return computeTimeLeft(taskInfo) <= 0
    }

}
