/*
 * Registers init tasks with InitGraphBuilder from an InitScope. Async tasks are switched to the IO
 * dispatcher and added as roots. Sync tasks get an unspecified dispatcher and top priority, then
 * are added as roots. Idle tasks skip the graph and go straight to TaskExecutor. Group tasks also
 * push their config down to their subtasks.
 */
package app.init2

import app.init3.IdleInitTask
import app.init3.InitGraphBuilder
import app.init3.NamedTask
import app.init3.NamedTaskWrapper
import app.init3.RunnableTaskBase
import com.dalveren.android.base.initmanager.core.InitTaskGroup
import com.dalveren.android.base.initmanager.core.TaskExecutor
import com.dalveren.android.base.initmanager.core.constant.Dispatcher

val scope = InitScope()

internal fun NamedTask.addTask() = InitGraphBuilder.addRoot(this)
internal fun NamedTaskWrapper.addTaskWrapper() = InitGraphBuilder.addRoot(this)

/**
 * Takes this task off the root list and passes it, together with task, to addDependency, so it no
 * longer starts as an independent root.
 */
fun NamedTask.addDependentTask(task: NamedTaskWrapper) {
    InitGraphBuilder.run {
        removeRoot(this@addDependentTask)
        addDependency(this@addDependentTask, task)
    }
}

/**
 * A task that is an InitTaskGroup takes the dispatcher and syncs it to its subtasks. Any other
 * task only takes the dispatcher. Each task is then added as a root.
 */
private fun dispatchTasks(tasks: Array<out NamedTask>, dispatcher: Dispatcher) = tasks.forEach {
    (it.task as? InitTaskGroup)?.run {
        taskDispatcher = dispatcher
        syncConfigToSubTask()
    } ?: kotlin.run {
        it.task.taskDispatcher = dispatcher
    }
    it.addTask()
}

fun InitScope.toTaskGroup( vararg asyncTasks: NamedTask): AsyncTaskGroup {
    dispatchTasks(asyncTasks, Dispatcher.IO)
    return AsyncTaskGroup(asyncTasks.toMutableList())
}

/**
 * Idle tasks bypass the graph and are executed directly.
 */
fun InitScope.executeIdleTasks(vararg idleTasks: IdleInitTask) = idleTasks.forEach { idleInitTask ->
    TaskExecutor.execute(idleInitTask.task)
}

fun InitScope.addSyncTasks(vararg syncTaskWrapper: RunnableTaskBase): Array<out RunnableTaskBase> {
    syncTaskWrapper.forEach {
        it.task.taskDispatcher = Dispatcher.UN_SPECIFIED
        // Int.MAX_VALUE gives sync tasks the highest possible priority value.
        it.task.taskPriority = Int.MAX_VALUE
        it.addTaskWrapper()
    }
    return syncTaskWrapper
}

/**
 * Runs func immediately; the receiver group itself is not touched.
 */
infix fun AsyncTaskGroup.runOnGroup(func: ()->Unit) {
    func.invoke()
}
