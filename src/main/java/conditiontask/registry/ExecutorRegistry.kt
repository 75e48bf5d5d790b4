/*
 * Keeps one process-wide, thread-safe map from each Condition to the TaskExecutor that handles it.
 * Lookups match keys by the Condition's equals and hashCode, and registering an existing condition
 * replaces its earlier executor.
 */
package conditiontask.registry

import com.dalveren.foody.driver.conditiontask.internal.conditions.Condition
import com.dalveren.foody.driver.conditiontask.internal.executor.TaskExecutor
import java.util.concurrent.ConcurrentHashMap

internal object ExecutorRegistry {
    private val executors = ConcurrentHashMap<Condition, TaskExecutor>()

    /**
     * Returns null when no executor has been registered for this condition.
     */
    fun getExecutor(condition: Condition): TaskExecutor? {
        return executors[condition]
    }

    fun register(condition: Condition, executor: TaskExecutor) {
        executors[condition] = executor
    }
}
