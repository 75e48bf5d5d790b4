package com.dalveren.android.base.initmanager.core

import com.dalveren.android.base.initmanager.core.constant.Dispatcher
import app.log3.LogManager
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * A sub-task group is a set of initialization tasks.
 * The task group status depends on the status of its child tasks.
 */
class InitTaskGroup(
    groupName: String
    ): AbsInitTask( groupName ) {

    // init task executed callback
    inner class SubTaskExecutionCallback : TaskCallback {

        override fun onStart( task: AbsInitTask) {}

        override fun onRunning(task: AbsInitTask) { }

        override fun onError(task: AbsInitTask, exception: Exception) {
            // Any sub-task error fails the group. The finish counter is not decremented on error.
            taskRunningError( exception )
            LogManager.logError( "InitManager" ) { "$taskPrefix init failed." }

        }

        override fun onFinished(task: AbsInitTask) {
            // The counter starts at the sub-task count from addSubTask. The last sub-task to
            // finish completes the group.
            if ( mSubTaskSize.decrementAndGet() == 0 ) {
                afterTaskRun()
            }
        }
    }

    override var taskPrefix = "GROUP[ $groupName ]"
        set(value) {
            // Pushes the new prefix down to every queued sub-task.
            field = value
            updateSubTaskPrefix()
        }

    private fun updateSubTaskPrefix() {
        mSubTasks.forEach { item ->
            item.taskPrefix = "$taskPrefix - SUB_TASK[ ${item.mTaskName} ]"
        }
    }

    // sub init tasks
    private var mSubTasks = PriorityQueue<AbsInitTask>()

    // sub task size>  be used to execute the finished callback
    private var mSubTaskSize = AtomicInteger(0)

    private var mSubTaskCallback= SubTaskExecutionCallback()

    override var taskDispatcher: Dispatcher = Dispatcher.DEFAULT

    /**
     * Add child task for the current group.
     *
     * The current task group status depends on the status of its child tasks.Any child task has an exception
     * will cause the current task group running faild.
     */
    internal fun addSubTask( subTask: PriorityQueue<AbsInitTask>): InitTaskGroup {
        mSubTasks.addAll( subTask )
        // Set from the merged queue size, so repeated calls keep the counter equal to the total.
        // Example: 2 tasks, then 3 more, gives 5.
        mSubTaskSize.set( mSubTasks.size )
        return this
    }

    override fun recycle() {
        super.recycle()
        mSubTasks.clear()
    }

    override var runnable : Runnable? = null

    init {
        // inner runnable
        runnable = Runnable {

            // execute the finished callback directly
            if ( mSubTasks.isEmpty() )  {
                afterTaskRun()
            } else {

                // execute all the sub tasks
                while( mSubTasks.size > 0  ) {
                    // poll drains the queue in priority order, so after one run the group holds no
                    // sub-tasks.
                    mSubTasks.poll()?.let {
                        TaskExecutor.execute( it )
                    }
                }
            }
        }
    }

    override fun run() {
        taskRunning()
        runnable?.run()
    }

    /**
     * Call after addSubTask. Only tasks already queued get the group's dispatcher, prefix,
     * callback and parent, and the finish count depends on that callback.
     */
    fun syncConfigToSubTask() {
        mSubTasks.forEach { item ->
            item.taskDispatcher = taskDispatcher
            item.taskPrefix = "$taskPrefix - SUB_TASK[ ${item.mTaskName} ]"
            item.addCallback( mSubTaskCallback )
            item.parent = this
        }
    }
}
