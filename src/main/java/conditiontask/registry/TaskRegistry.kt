/*
 * Tracks live ConditionTasks in a concurrent map keyed by their taskInfo.queryID. Registering a
 * second task with the same query ID replaces the first.
 */
package conditiontask.registry

import com.dalveren.foody.driver.conditiontask.internal.tasks.ConditionTask
import java.util.concurrent.ConcurrentHashMap

internal object TaskRegistry {
    private val tasks = ConcurrentHashMap<String, ConditionTask>()

    fun register(task: ConditionTask) {
        tasks[task.taskInfo.queryID] = task
    }

    fun getTask(queryId: String): ConditionTask? {
        return tasks[queryId]
    }

    /**
     * Removes whatever task is stored under this task's query ID, even if a different task
     * replaced it.
     */
    fun unregister(task: ConditionTask) {
        tasks.remove(task.taskInfo.queryID)
    }
}
