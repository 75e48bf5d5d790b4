/*
 * Builds an InitTaskGraph from tasks hung below a private DefaultStartTask. Adding a SYNC task
 * also registers it with InitManager under the timing set at that moment, so initTiming must be
 * called before the adds it should apply to. When InitManager.enabled is true, adds reject tasks
 * whose parent is already set and predecessors that cannot be reached from the start task, and
 * build checks for loops. build then walks from the start task to set each task's parent and name
 * prefix, and links every leaf to one DefaultEndTask.
 */
package com.dalveren.android.base.initmanager.core.builder

import com.dalveren.android.base.initmanager.core.AbsInitTask
import com.dalveren.android.base.initmanager.core.DefaultEndTask
import com.dalveren.android.base.initmanager.core.DefaultStartTask
import com.dalveren.android.base.initmanager.core.GraphInitException
import com.dalveren.android.base.initmanager.core.GraphLoopException
import com.dalveren.android.base.initmanager.core.InitTaskGraph
import com.dalveren.android.base.initmanager.core.constant.Dispatcher
import com.dalveren.android.base.initmanager.core.constant.InitTiming
import init.manager.InitManager
import java.util.HashSet

class TaskGraphBuilder {

    private var mInitTiming = InitTiming.ATTACH_BASE_CONTEXT
    private var mGraphName = ""
    private var mEndTask = DefaultEndTask()
    private var mStartTask = DefaultStartTask()
    private val mVisitedNodes = ArrayList<Int>()

    fun initTiming(initTiming: InitTiming): TaskGraphBuilder {
        mInitTiming = initTiming
        return this
    }

    fun graphName(graphName: String): TaskGraphBuilder {
        mGraphName = graphName
        return this
    }

    fun withDependency(cur: AbsInitTask, pre: AbsInitTask): TaskGraphBuilder {
        if (InitManager.enabled) {
            // We must ensure every tasks added by user has no parent.
            checkTaskHasBeenAdded(cur, pre)
            // Check if the task has been reachable
            if (checkIsIsolatedNode(mStartTask, pre)) {
                // A predecessor must already hang below the start task, so tasks are wired from
                // the root down: addToRoot(A) before withDependency(B, A).
                throw GraphInitException("\nTask ${pre.taskPrefix} can not be traversed from graph, check your task dependencies. ")
            }
        }
        pre.addNext(cur)
        pickUpSyncTask(cur)
        return this
    }

    fun addToRoot(task: AbsInitTask): TaskGraphBuilder {
        if (InitManager.enabled) {
            checkTaskHasBeenAdded(task)
        }
        mStartTask.addNext(task)
        pickUpSyncTask(task)
        return this
    }

    fun removeFromRoot(task: AbsInitTask): TaskGraphBuilder {
        if (InitManager.enabled) {
            checkTaskHasBeenAdded(task)
        }
        mStartTask.removeNext(task)
        // Unlinks the task in both directions and undoes the SYNC registration made by addToRoot.
        task.removePre(mStartTask)
        removeSyncTask(task)
        return this
    }

    /**
     * Returns true when targetTask cannot be reached through next links, where a leaf or the end
     * task is a dead end. For start→A with A a leaf and target B, A returns true and so does
     * start.
     */
    private fun checkIsIsolatedNode(currentTask: AbsInitTask, targetTask: AbsInitTask): Boolean {
        if (currentTask == targetTask) {
            return false
        }
        var isIsolated = true
        if (currentTask is DefaultEndTask) {
            return true
        }
        for (nextTask in currentTask.getNextTasks()) {
            // Kotlin's and does not short-circuit, so every branch is searched; a single branch
            // that reaches the target makes the result false.
            isIsolated = isIsolated and checkIsIsolatedNode(nextTask, targetTask)
        }
        return isIsolated
    }

    /**
     * Check task has been add to graph already
     */
    private fun checkTaskHasBeenAdded(vararg currentTasks: AbsInitTask) {
        for (task in currentTasks) {
            if (task.parent != null) {
                throw GraphInitException("\nTask ${task.taskPrefix} has already been added to ${task.parent?.taskPrefix}")
            }
        }
    }

    /**
     * Check if task graph has a loop
     */
    @Throws(GraphLoopException::class)
    private fun detectLoop(currentTask: AbsInitTask, sTraversalVisitor: MutableSet<AbsInitTask>): Int {
        // Each child gets its own copy of the visited set, so the set holds only the current path.
        // A diamond (start→A→C, start→B→C) passes, while a task met again on its own path throws.
        // The result counts the tasks on the longest path down, which is 3 for start→A→B.
        if (sTraversalVisitor.contains(currentTask)) {
            throw GraphLoopException("Loop detected\uFF01Related task'id is " + currentTask.taskPrefix + "!")
        } else {
            sTraversalVisitor.add(currentTask)
        }
        var depth = 0
        for (nextTask in currentTask.getNextTasks()) {
            val sChildVisitor: MutableSet<AbsInitTask> = HashSet()
            sChildVisitor.addAll(sTraversalVisitor)
            val tmp = detectLoop(nextTask, sChildVisitor)

            if (tmp >= depth) {
                depth = tmp
            }
        }
        depth++
        return depth
    }

    /**
     * Check if task graph has a loop
     */
    @Throws(GraphLoopException::class)
    private fun dfsGraphToDetectLoop(startTask: DefaultStartTask) {
        val sTraversalVisitor = HashSet<AbsInitTask>()
        if (InitManager.enabled) {
            detectLoop(startTask, sTraversalVisitor)
        }
        sTraversalVisitor.clear()
    }

    // If this is a synchronized task, then add it to InitManager.
    private fun pickUpSyncTask(absInitTask: AbsInitTask) {
        if (absInitTask.taskDispatcher == Dispatcher.SYNC) {
            InitManager.addTask(mInitTiming, absInitTask)
        }
    }

    private fun removeSyncTask(absInitTask: AbsInitTask) {
        if (absInitTask.taskDispatcher == Dispatcher.SYNC) {
            InitManager.removeTask(absInitTask)
        }
    }
    // Set up end nodes for the whole Graph, add default endTask to tasks whose next node is null.
    // Set the link from task to parent graph.
    private fun setupEndNode(absInitTask: AbsInitTask, graph: InitTaskGraph) {
        if (absInitTask !is DefaultStartTask && absInitTask !is DefaultEndTask) {
            // The prefix is added once per taskID, even though the recursion revisits a task once
            // for each path that reaches it.
            if (!mVisitedNodes.contains(absInitTask.taskID)) {
                absInitTask.taskPrefix = graph.toString() + " - " + absInitTask.taskPrefix
            }
        }
        mVisitedNodes.add(absInitTask.taskID)
        absInitTask.parent = graph
        // Every leaf except the end task gets mEndTask as its next task, so all chains converge on
        // one end node.
        if (absInitTask.getNextTaskCount() == 0 && absInitTask !is DefaultEndTask) {
            absInitTask.addNext(mEndTask)
        } else {
            for (task in absInitTask.getNextTasks()) {
                setupEndNode(task, graph)
            }
        }
    }

    @Throws(GraphLoopException::class)
    fun build(): InitTaskGraph {
        val graph = InitTaskGraph(mGraphName)
        graph.initTiming = mInitTiming
        if (InitManager.enabled) {
            // Loops are checked first because setupEndNode has no visited-set stop and would
            // recurse without end on a cycle.
            dfsGraphToDetectLoop(mStartTask)
        }
        setupEndNode(mStartTask, graph)
        graph.setStartTask(mStartTask)
        graph.setEndTask(mEndTask)
        return graph
    }
}
