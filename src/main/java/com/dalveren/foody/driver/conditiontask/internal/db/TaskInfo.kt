/*
 * Holds one queued request task as a Room row in the "tasks" table and moves it through its status
 * values. Each status method takes the instance's own mutex, changes fields in memory, and only
 * for PERSIST tasks writes the whole row back through the DAO. Other task types change only in
 * memory. If the database or DAO lookup gives null, the write is skipped and the in-memory change
 * stays.
 */
package com.dalveren.foody.driver.conditiontask.internal.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.db.converters.ConditionConverter
import app.db.converters.MapConverter
import app.db.converters.RequestTypeConverter
import app.db.converters.TaskStatusConverter
import app.db.converters.TaskTypeConverter
import app.task2.TaskDbProvider
import com.dalveren.foody.driver.conditiontask.internal.ConditionTaskServiceConfig
import com.dalveren.foody.driver.conditiontask.internal.conditions.Condition
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.RequestType
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskStatus
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Keep
@Entity(
    tableName = "tasks",
    indices = [
        Index(value = ["queryID"], unique = true)
    ]
)
@TypeConverters(
    MapConverter::class,
    TaskStatusConverter::class,
    RequestTypeConverter::class,
    ConditionConverter::class,
    TaskTypeConverter::class
)
/**
 * The unique index on queryID allows at most one stored row per queryID. expireTime defaults to 30
 * * 60 = 1800.
 */
data class TaskInfo(
    @PrimaryKey(autoGenerate = false) val taskID: String = UUID.randomUUID().toString(),
    var taskVersion: String = "",
    var taskStatus: TaskStatus = TaskStatus.WAITING,
    var taskRetryCount: Int = 0,
    val taskMaxRetryCount: Int = 3,
    val queryID: String = "",
    val requestUrl: String = "",
    val requestParams: HashMap<String, String>? = null,
    val requestType: RequestType = RequestType.GET,
    val taskType: TaskType = TaskType.PERSIST,
    val taskWaitingCondition: Condition = Condition.NETWORK,
    val taskBizID: String = "",
    var taskCreateTimeStamp: String = System.currentTimeMillis().toString(),
    val expireTime: Long = 30 * 60L
) {
    @Ignore
    var mutex = Mutex()

    /**
     * Every mark method follows the same order: the status is set first, then saved while the lock
     * is still held, so two updates cannot interleave their writes.
     */
    internal suspend fun markProcessing() {
        mutex.withLock {
            taskStatus = TaskStatus.PROCESSING
            if (taskType == TaskType.PERSIST) {
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            }
        }
    }

    internal suspend fun markCanceled() {
        mutex.withLock {
            taskStatus = TaskStatus.CANCELED
            if (taskType == TaskType.PERSIST) {
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            }
        }
    }

    internal suspend fun markSuccess() {
        mutex.withLock {
            taskStatus = TaskStatus.SUCCEED
            if (taskType == TaskType.PERSIST) {
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            }
        }
    }

    internal suspend fun markFailed() {
        mutex.withLock {
            taskStatus = TaskStatus.FAILED
            if (taskType == TaskType.PERSIST) {
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            }
        }
    }

    /**
     * The retry count is not checked against taskMaxRetryCount here. For example, a count of 2
     * becomes 3 whatever the limit. A PERSIST task returns to WAITING and is saved, while other
     * types go straight back to PROCESSING.
     */
    internal suspend fun markRetrying() {
        mutex.withLock {
            taskRetryCount++
            if (taskType == TaskType.PERSIST) {
                taskStatus = TaskStatus.WAITING
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            } else {
                taskStatus = TaskStatus.PROCESSING
            }
        }
    }

    /**
     * Restarts the task with a new creation time and zero retries.
     */
    internal suspend fun resetStatus() {
        mutex.withLock {
            taskStatus = TaskStatus.PROCESSING
            taskCreateTimeStamp = System.currentTimeMillis().toString()
            taskRetryCount = 0
            if (taskType == TaskType.PERSIST) {
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            }
        }
    }

    /**
     * Reads the fields without the mutex.
     */
    internal fun simpleInfoStr() =
        "STATUS: $taskStatus, TYPE: $taskType, ID: $taskID, QUERY_ID: $queryID"

    /**
     * Only PERSIST tasks get the configured uid as their version.
     */
    internal suspend fun updateTaskVersion() {
        mutex.withLock {
            if (taskType == TaskType.PERSIST) {
                taskVersion = ConditionTaskServiceConfig.uid
                TaskDbProvider.getDatabase()?.getTaskDao()?.update(this)
            }
        }
    }
}
