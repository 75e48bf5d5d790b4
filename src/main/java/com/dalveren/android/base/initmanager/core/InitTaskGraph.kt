package com.dalveren.android.base.initmanager.core

import com.dalveren.android.base.initmanager.core.constant.Dispatcher
import com.dalveren.android.base.initmanager.core.constant.InitTiming
import init.manager.InitManager

/**
 * The root of task, all tasks running on the graph are reached from its start task
 * and the graph finishes when its end task finishes.
 */
class InitTaskGraph( private val graphName: String, ) : AbsInitTask( graphName ) {

    // The record of task graph status
    inner class TaskStatusCallback : TaskCallback {

        override fun onStart( task: AbsInitTask) { }

        override fun onRunning(task: AbsInitTask) { }

        override fun onError(task: AbsInitTask, exception: Exception) {
            // An error in the start or end task fails the whole graph.
            taskRunningError( exception )
        }

        override fun onFinished(task: AbsInitTask ) {
            // Only the end task's finish completes the graph; the start task's finish is ignored.
            if ( task is DefaultEndTask ) {
                afterTaskRun()
            }
        }
    }

    // Prefix for output log on the terminal
    override var taskPrefix = "GRAPH[ $graphName ]"

    override var taskDispatcher: Dispatcher = Dispatcher.UN_SPECIFIED

    // Internal start task
    lateinit var mStartTask : AbsInitTask

    // Internal end task
    lateinit var mEndTask: AbsInitTask

    // Internal task execution status callback
    private val mStartEndTaskCallback = TaskStatusCallback()

    // The timing of initialization graph executing
    internal var initTiming: InitTiming =
        InitTiming.APPLICATION_ON_CREATE

    /**
     * Check whether current graph is empty. The graph is empty when the start task has
     * exactly one next task and that task is the end task.
     */
    internal fun isEmptyGraph(): Boolean {
        // Needs both mStartTask and mEndTask set, or lateinit access throws. A start task with no
        // successors does not count as empty.
        return if (mStartTask.getNextTaskCount() == 1) {
            mStartTask.hasNext(mEndTask)
        } else {
            false
        }
    }

    override fun run() {

        this.taskRunning()

        // An empty graph is marked finished here, without waiting for the end task's callback.
        if (isEmptyGraph()) {
            afterTaskRun()
            return
        }

        TaskExecutor.execute(mStartTask)
    }

    /**
     * Set end task for current graph.
     */
    internal fun setEndTask( task : AbsInitTask ) : InitTaskGraph {
        // Start and end tasks report to this graph through the shared callback and the parent
        // link.
        task.taskPrefix = "GRAPH[ $graphName ] - TASK[ ${task.mTaskName} ]"
        task.addCallback( mStartEndTaskCallback )
        task.parent = this
        mEndTask = task
        return this
    }

    /**
     * Set the start task for the graph.
     *
     * If no start task is set,the graph cannot be executed.
     */
    internal fun setStartTask( task : AbsInitTask ): InitTaskGraph {
        task.taskPrefix = "GRAPH[ $graphName ] - TASK[ ${task.mTaskName} ]"
        task.addCallback( mStartEndTaskCallback )
        task.parent = this
        mStartTask = task
        return this
    }

    /**
     * Make the end task synchronous and add it to the init manager at the graph's timing.
     */
    fun waitUntilFinish() {
        // Forces the end task onto SYNC and registers it with InitManager at initTiming, so it
        // runs as a task of that timing.
        mEndTask.taskDispatcher = Dispatcher.SYNC
        InitManager.addTask( initTiming, mEndTask )
    }
}
