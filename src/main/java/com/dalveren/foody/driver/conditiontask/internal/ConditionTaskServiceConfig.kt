/*
 * Configures the condition-task service and records which conditions it runs. withUidProvider must
 * be called before startNetworkCondition, which otherwise throws a RuntimeException. addConditions
 * queues each condition and registers a TaskExecutor built from that condition's value in
 * ExecutorRegistry. dispatchTasks starts TasksDispatcher listening for database updates.
 */
package com.dalveren.foody.driver.conditiontask.internal

import com.dalveren.foody.driver.conditiontask.internal.conditions.Condition
import com.dalveren.foody.driver.conditiontask.internal.executor.TaskExecutor
import com.dalveren.foody.driver.conditiontask.internal.executor.TasksDispatcher
import conditiontask.registry.ExecutorRegistry
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

internal object ConditionTaskServiceConfig {
    /**
     * Generated once when the object first loads, so it stays the same for the life of the
     * process.
     */
    val uid: String = UUID.randomUUID().toString()
    var uidProvider: () -> String = { "" }

    private val conditions = ConcurrentLinkedQueue<Condition>()
    private var initialized = false

    fun startNetworkCondition() {
        if (!initialized) {
            throw RuntimeException("Must call userIdProvider() first")
        }
        addConditions(Condition.NETWORK)
    }

    fun dispatchTasks() {
        TasksDispatcher.listenDBUpdates()
    }

    /**
     * Nothing removes duplicates, so passing the same condition twice queues it twice and
     * registers it again.
     */
    fun addConditions(vararg conditions: Condition) {
        conditions.forEach { condition ->
            this.conditions.add(condition)
            ExecutorRegistry.register(condition, TaskExecutor(condition.value))
        }
    }

    fun withUidProvider(provider: () -> String): ConditionTaskServiceConfig {
        this.uidProvider = provider
        initialized = true
        return this
    }
}
