/*
 * A task node in a dependency graph: each task keeps a set of predecessors, a priority queue of
 * successors and an atomic count of predecessors not yet finished. A task moves through START,
 * RUNNING and FINISHED, and each step is reported to its callbacks and to TaskExecuteMonitor. When
 * a task finishes, it lowers every successor's count, and the successor whose count reaches zero
 * is passed to TaskExecutor.execute.
 */
package com.dalveren.android.base.initmanager.core

import com.dalveren.android.base.initmanager.core.constant.Dispatcher
import com.dalveren.android.base.initmanager.core.constant.TASK_ID
import com.dalveren.android.base.initmanager.core.constant.TaskStatus
import init.manager.InitManager
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicInteger

open class AbsInitTask(internal val mTaskName: String)  : Comparable<AbsInitTask> {

    val mPreTasks = HashSet<AbsInitTask>()
    /**
     * Reset to the size of mPreTasks whenever a predecessor is added or removed, then decremented
     * once per finished predecessor.
     */
    val mPreTaskSize:AtomicInteger = AtomicInteger(0)

    val mNextTasks = PriorityQueue<AbsInitTask>()

    val mCallback = ArrayList<TaskCallback>()

    var parent:AbsInitTask? = null

    open internal var runnable: Runnable? = null
    
    open internal var taskDispatcher: Dispatcher = Dispatcher.DEFAULT

    /**
     * Taken from a shared counter, so later-created tasks get larger ids; used as the ordering
     * tie-breaker.
     */
    var taskID = TASK_ID.getAndIncrement()
    /**
     * Volatile so a status written on the executing thread is visible to other threads.
     */
    @Volatile internal var taskStatus: TaskStatus = TaskStatus.IDLE

    open internal var taskPrefix = ("TASK[ $mTaskName ]")
    var mHasBeenExecuted = false

    /**
     * priority: higher value goes first, equal priorities are ordered by task id
     */
    internal var taskPriority = -1

    override fun toString() = taskPrefix

    override fun compareTo(other: AbsInitTask): Int {
        // The operands are swapped so higher priority sorts first: this priority 5 against other
        // priority 1 gives 1.compareTo(5) = -1, so this comes first; with equal priorities the
        // smaller taskID comes first.
        val result = other.taskPriority.compareTo(taskPriority)
        return if (result == 0) {
            taskID.compareTo(other.taskID)
        } else {
            result
        }
    }

    fun addCallback(taskCallback: TaskCallback): AbsInitTask {
        mCallback.add(taskCallback)
        return this
    }

    /**
     * add next task
     */
    internal fun addNext(task: AbsInitTask): AbsInitTask {
        // A self-link would make the task wait on its own completion.
        if (task == this) {
            throw RuntimeException("${task.taskPrefix} can not depends on itself")
        }
        // A duplicate link is ignored, so a predecessor is never counted twice.
        if (mNextTasks.contains(task).not()) {
            mNextTasks.add(task)
            task.addPre(this)
        }
        return this
    }

    /**
     * run task
     */
    internal open fun run() {
        // A second run would decrement successors' counts again.
        if (mHasBeenExecuted) {
            throw RuntimeException("Task can not be executed twice")
        }
        mHasBeenExecuted = true
        try {
            taskRunning()
            runnable?.run()
        } catch (e: Exception) {
            // An exception from either the status update or the runnable is caught; afterTaskRun
            // still follows, so successors are notified even after a failure.
            taskRunningError(e)
        }
        afterTaskRun()
    }

    fun taskRunningError(exception: Exception) {
        taskStatus = TaskStatus.FINISHED
        onError(mCallback, this, exception)
        TaskExecuteMonitor.notifyTaskRunningError(this, exception)
        recycle()
    }

    fun afterTaskRun() {
        taskStatus = TaskStatus.FINISHED
        TaskExecuteMonitor.notifyTaskFinish(this)
        onFinished(mCallback, this)
        notifyFinished()
        recycle()
    }

    fun taskRunning() {
        taskStatus = TaskStatus.RUNNING
        TaskExecuteMonitor.notifyTaskRunning(this)
        onRunning(mCallback, this)
    }

    /**
     * Marks the task as handed to a dispatcher, before run begins.
     */
    internal fun beforeDispatch() {
        taskStatus = TaskStatus.START
        TaskExecuteMonitor.notifyTaskStart(this)
        onStart(mCallback, this)
    }

    internal fun clearDependency() {
        mPreTasks.forEach {
            it.removeNext(this)
        }
        mNextTasks.forEach {
            it.removePre(this)
        }
        mPreTasks.clear()
        mNextTasks.clear()
        mPreTaskSize.set(0)
    }

    /**
     * Successor links are kept here; only clearDependency clears mNextTasks and resets the count.
     */
    internal open fun recycle() {
        if(taskDispatcher == Dispatcher.SYNC){
            InitManager.removeTask(this)
        }
        //collections of depend tasks clear
        mPreTasks.clear()
        //collections of task callbacks clear
        mCallback.clear()
    }

    internal fun hasNext(task: AbsInitTask) = mNextTasks.contains(task)

    internal fun getNextTaskCount() = mNextTasks.size

    internal fun getNextTasks() = mNextTasks

    /**
     * add pre task
     */
    private fun addPre(task: AbsInitTask): AbsInitTask {
        mPreTasks.add(task)
        mPreTaskSize.set(mPreTasks.size)
        return this
    }

    private fun notifyFinished() {
        // Polls a copy so successors are visited in priority order without draining mNextTasks;
        // iterating a PriorityQueue directly does not give sorted order.
        val tempTaskList = PriorityQueue<AbsInitTask>(mNextTasks)
        if (tempTaskList.isEmpty().not()) {
            while (tempTaskList.size > 0) {
                val tempAbsTask:AbsInitTask? = tempTaskList.poll()
                if (tempAbsTask != null) {
                    tempAbsTask.onPreFinished()
                }
            }
        }
    }

    /**
     * remove task before
     */
    internal fun removePre(task: AbsInitTask): AbsInitTask {
        mPreTasks.remove(task)
        mPreTaskSize.set(mPreTasks.size)
        return this
    }

    /**
     * remove next task
     */
    internal fun removeNext(task: AbsInitTask) = this.apply {
        mNextTasks.remove(task)
    }

    private fun onError(callbacks: ArrayList<TaskCallback>, task: AbsInitTask, exception: Exception) {
        for (callback in callbacks) {
            callback.onError(task, exception)
        }
    }

    private fun onFinished(callbacks: ArrayList<TaskCallback>, task: AbsInitTask) {
        for (callback in callbacks) {
            callback.onFinished(task)
        }
    }

    private fun onStart(callbacks: ArrayList<TaskCallback>, task: AbsInitTask) {
        for (callback in callbacks) {
            callback.onStart(task)
        }
    }

    private fun onRunning(callbacks: ArrayList<TaskCallback>, task: AbsInitTask) {
        for (callback in callbacks) {
            callback.onRunning(task)
        }
    }

    private fun onPreFinished() {
        // A successor with two predecessors goes 2 to 1 on the first finish and 1 to 0 on the
        // second, and only then is executed.
        if (mPreTaskSize.decrementAndGet() == 0) {
            TaskExecutor.execute(this)
        }
    }

}
