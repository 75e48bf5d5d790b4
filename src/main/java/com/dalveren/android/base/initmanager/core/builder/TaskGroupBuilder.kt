/*
 * Collects sub-tasks into a PriorityQueue and sets a group name and a pool dispatcher.
 * buildTaskGroup hands all three to a new InitTaskGroup.
 */
package com.dalveren.android.base.initmanager.core.builder

import com.dalveren.android.base.initmanager.core.AbsInitTask
import com.dalveren.android.base.initmanager.core.InitTaskGroup
import com.dalveren.android.base.initmanager.core.TaskGroupException
import com.dalveren.android.base.initmanager.core.constant.Dispatcher
import java.util.PriorityQueue

class TaskGroupBuilder {

    /**
     * A PriorityQueue with no comparator needs AbsInitTask to be Comparable, and its iteration
     * order is not its sorted order.
     */
    private var mSubTasks = PriorityQueue<AbsInitTask>()

    private var mGroupName = ""

    private var mTaskDispatcher = Dispatcher.DEFAULT

    fun addSubTask(task: AbsInitTask): TaskGroupBuilder {
        // Reset Dependencies
        task.clearDependency()
        // Avoid repetitive task
        if (!mSubTasks.contains(task)) {
            // Dependencies are cleared before this check, so they are cleared even for a task
            // already queued. Duplicates are found by equals through a linear scan of the queue.
            mSubTasks.add(task)
        }
        return this@TaskGroupBuilder
    }

    @Throws(TaskGroupException::class)
    fun dispatcher(dispatcher: Dispatcher): TaskGroupBuilder {
        if (dispatcher == Dispatcher.SYNC || dispatcher == Dispatcher.IDLE) {
            throw TaskGroupException("TaskGroup only allows run in IO or DEFAULT thread pool")
        }
        mTaskDispatcher = dispatcher
        return this@TaskGroupBuilder
    }

    fun groupName(groupName: String): TaskGroupBuilder {
        mGroupName = groupName
        return this@TaskGroupBuilder
    }

    fun buildTaskGroup(): InitTaskGroup {
        return InitTaskGroup(mGroupName)
            .addSubTask(mSubTasks)
            .also {
                it.taskDispatcher = mTaskDispatcher
            }
    }
}
