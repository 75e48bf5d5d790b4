/*
 * Collects timing data for init-task graphs and logs each graph once it has finished both overall
 * and on the main thread. notifyTaskStart creates records keyed by graph ID, with group subtasks
 * nested inside a GroupExecutionInfo and idle tasks kept in a separate map. notifyTaskRunning
 * stamps the start time and thread, and notifyTaskFinish derives dispatch, CPU, running and total
 * durations. Each notify method captures its timestamps on the calling thread and then updates the
 * shared maps in a coroutine on Dispatchers2.util. When the finished-graph count reaches
 * InitManager.graphCount, a notification may be posted and the maps are cleared.
 */
package com.dalveren.android.base.initmanager.core

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.Log
import androidx.annotation.AnyThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.dalveren.android.base.initmanager.core.model.GraphExecutionInfo
import com.dalveren.android.base.initmanager.core.model.GraphExecutionLog
import com.dalveren.android.base.initmanager.core.model.GroupExecutionInfo
import com.dalveren.android.base.initmanager.core.model.TaskChainExecutionInfo
import com.dalveren.android.base.initmanager.core.model.TaskExecutionInfo
import com.dalveren.foody.driver.aop.AOPHelper
import init.manager.InitManager
import app.debug.ProcessUtil2
import app.log3.LogManager
import app.threads.Dispatchers2
import gsonbuilder.GsonBuilderHelper
import res.R
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 任务启动监听
 */
internal object TaskExecuteMonitor {

    /**
     * Set by recordMainThreadTasks when a main-thread task exceeds InitManager.batchSize. Together
     * with timeConsumingGraphs, it decides whether sendNotification runs after the last graph.
     * clear does not reset it.
     */
    var mHasTimeConsumingTasks = false

    /**
     * Keyed by graph taskID and created in notifyTaskStart; it holds the start, end and
     * main-thread end stamps that gate processExecutionInfo.
     */
    val mGraphExecutionInfo = HashMap<Int, GraphExecutionInfo>()

    /**
     * 子任务信息持有器
     * @key InitTaskGraph key = [AbsInitTask.taskID]
     * @value subTaskHolder(HashMap) key = [AbsInitTask.taskID]
     */
    val mTaskExecutionInfo = HashMap<Int, HashMap<Int, TaskExecutionInfo>>()
    /**
     * Idle tasks are keyed only by their own taskID, with no graph level, so lookups for them skip
     * the graph map entirely.
     */
    val mIdleTaskExecutionInfo = HashMap<Int, TaskExecutionInfo>()

    /**
     * Lazy, so the configured Gson is built only when the first graph log is written.
     */
    private val mGson by lazy {
        GsonBuilderHelper().apply { configure() }.create()
    }

    /**
     * 耗时的任务链
     */
    internal val timeConsumingGraphs = ArrayList<GraphExecutionLog>()

    /**
     * 主线程上的任务
     */
    internal val mainThreadTasks = ArrayList<TaskExecutionInfo>()

    /**
     * Depth-first walk from root along nextTasks, adding one chain for every path that ends at a
     * task with no successors. Each branch gets its own copy of the totals and list, so sibling
     * paths never share state. Example: start(2) -> A(5) -> {B(3), C(1)} gives two chains, of 10
     * and 8. A task reachable by two paths appears in both chains.
     */
    private fun buildExecutionLog(res: GraphExecutionLog, curPath: TaskChainExecutionInfo, root: TaskExecutionInfo, graphID: Int) {

        // 统计在主线程执行的任务
        if (root.threadId == root.mainThreadId) {
            // Only tasks whose recorded threadId equals the captured main thread ID add to the
            // synchronous total.
            curPath.syncTasksTotalTime += root.taskTotalExecutionTime
        }

        curPath.chainExecutionTime += root.taskTotalExecutionTime
        curPath.chainList.add(root)

        // 终点
        if (root.nextTasks.isNullOrEmpty()) {
            res.taskChains.add(curPath)
        } else {
            val nextTasksInfo = root.nextTasks?.map {
                // Successors are looked up by taskID in this graph's top-level map only; subtask
                // records stored inside a GroupExecutionInfo live in that group's own map.
                mTaskExecutionInfo[graphID]?.get(it)
            }
            nextTasksInfo?.forEach {
                val path = TaskChainExecutionInfo().apply {
                    chainExecutionTime = curPath.chainExecutionTime
                    syncTasksTotalTime = curPath.syncTasksTotalTime
                    chainList = ArrayList(curPath.chainList)
                }
                buildExecutionLog(res, path, it!!, graphID)
            }
        }
    }

    /**
     * 检查任务链
     */
    private fun checkTimeCost(graphExecutionInfo: GraphExecutionLog) {
        // 判断任务超时
        if (graphExecutionInfo.graphExecutionTime > InitManager.queueCapacity) {
            // 只统计前3条同步链
            graphExecutionInfo.taskChains.run {
                // Chains are sorted longest first, so when three or more exist the trim keeps the
                // three slowest; fewer are kept as they are.
                sortByDescending { it.chainExecutionTime }
                if (size >= 3) graphExecutionInfo.taskChains =
                    slice(0..2) as ArrayList<TaskChainExecutionInfo>
            }

            // Kept only for graphs whose graphExecutionTime exceeds InitManager.queueCapacity, and
            // serialised later by sendNotification.
            timeConsumingGraphs.add(graphExecutionInfo)
        }
    }

    /**
     * 清空数据
     */
    private fun clear() {
        mGraphExecutionInfo.clear()
        mTaskExecutionInfo.clear()
        mIdleTaskExecutionInfo.clear()
        timeConsumingGraphs.clear()

        // The local maps are emptied first; mainThreadTasks and mFinishedGraphCount are left as
        // they are.
        InitManager.clearAll()
    }

    /**
     * Makes the T/D/S/C legend appear only with the first graph log; clear does not reset it.
     */
    var hasDescPrinted = false

    /**
     * 获取任务信息
     */
    internal fun findTaskExecutionInfo(task: AbsInitTask) = when (task) {
        is IdleTask -> {
            mIdleTaskExecutionInfo[task.taskID]
        }

        is InitTaskGroup -> {
            // Uses the direct parent's ID, while notifyTaskStart stores a group under its nearest
            // InitTaskGraph ancestor; the two match when the group sits directly in a graph.
            mTaskExecutionInfo[task.parent?.taskID]?.get(task.taskID)
        }

        /**
         * DefaultStartTask/EndTask的Parent是InitTaskGraph，这里特殊处理一下
         */
        is DefaultStartTask, is DefaultEndTask -> {
            mTaskExecutionInfo[task.parent?.taskID]?.get(task.taskID)
        }

        is InitTask -> {
            val parent = task.parent

            // A task inside a group is two levels deep: graph map, then the group's
            // GroupExecutionInfo, then its subtask map keyed by the task's ID.
            if (parent is InitTaskGroup) {
                val mutableMap = mTaskExecutionInfo[getTaskGraphName(task)?.taskID]
                mutableMap?.let {
                    (it[parent.taskID] as GroupExecutionInfo).mSubTaskExecutionInfo[task.taskID]
                }
            } else {
                mTaskExecutionInfo[parent?.taskID]?.get(task.taskID)
            }
        }

        else -> null
    }

    /** 获取Task对应的Graph  **/
    internal fun getTaskGraphName(task: AbsInitTask): AbsInitTask? {
        // Climbs the ancestors and returns the first one that is an InitTaskGraph. The task itself
        // is not tested, and null is returned if no ancestor is a graph.
        var parent = task

        while (parent.parent != null) {
            if (parent.parent is InitTaskGraph) return parent.parent
            parent = parent.parent!!
        }
        return null
    }

    /** 根据graphName和graphId记录并打印相应的信息  **/
    internal fun processExecutionInfo(graphName: String, graphId: Int) {
        val graphExecutionInfo = GraphExecutionLog().apply {
            this.graphName = graphName
            // A missing graph record yields zero times rather than skipping the log.
            graphExecutionTime = mGraphExecutionInfo[graphId]?.graphExecutionTime ?: 0L
            graphMainThreadExecutionTime =
                mGraphExecutionInfo[graphId]?.graphMainThreadExecutionTime ?: 0L
        }

        // The chain walk starts from the graph's DefaultStartTask record, found by its taskName.
        // If that record is absent, the log has no chains.
        val startTask =
            mTaskExecutionInfo[graphId]
                ?.entries
                ?.filter { it.value.taskName == "DefaultStartTask" }
                ?.get(0)
                ?.value

        startTask?.let {
            TaskChainExecutionInfo().let { path ->
                buildExecutionLog(graphExecutionInfo, path, it, graphId)
            }
        }

        val output = buildString {
            // The legend defines the one-letter keys used in the JSON output.
            if (!hasDescPrinted) {
                hasDescPrinted = true
                append(" \n")
                append("T: Total time cost\nD: Dispatch time cost\nS: Init func system time cost\nC: Init func CPU time cost\n")
            } else {
                append(" \n")
            }
            append(mGson.toJson(graphExecutionInfo))
            append("\n\n")
        }

        printLog(output)

        // The listener is called before checkTimeCost sorts and trims, so at that moment
        // taskChains still holds every chain.
        InitManager.logListener?.onLog(graphExecutionInfo)
        checkTimeCost(graphExecutionInfo)

        /**
         * 最后一个Graph结束，清空信息
         */
        if (mFinishedGraphCount.incrementAndGet() == InitManager.graphCount) {
            if (timeConsumingGraphs.isNotEmpty() || mHasTimeConsumingTasks) sendNotification()
            clear()
        }
    }

    /**
     * 记录主线程上的任务
     */
    internal fun recordMainThreadTasks(task: AbsInitTask, taskExecutionInfo: TaskExecutionInfo) {
        // Start/end placeholders and idle tasks are excluded; only tasks whose recorded thread was
        // the main thread are listed.
        if (task !is DefaultEndTask
            && task !is DefaultStartTask
            && task !is IdleTask
            && taskExecutionInfo.threadId == taskExecutionInfo.mainThreadId) {
            // The InitManager.batchSize value is compared against total time in uptime
            // milliseconds.
            if (taskExecutionInfo.taskTotalExecutionTime > InitManager.batchSize) {
                mHasTimeConsumingTasks = true
            }
            mainThreadTasks.add(taskExecutionInfo)
        }
    }

    /**
     * 对耗时的任务链发出通知提醒
     */
    private fun sendNotification() {

        val appContext = InitManager.sAppContext
        val processName = ProcessUtil2.getShortProcessName(appContext)

        // NEW_TASK is set because the activity is started from the application context, not from
        // an activity.
        val i = Intent(appContext, ChainInfoActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val gson = Gson()
        val chainInfo = gson.toJson(timeConsumingGraphs)
        val runTaskInfo = gson.toJson(mainThreadTasks)

        i.putExtra("ChainInfo", chainInfo)
        i.putExtra("MainThreadTasks", runTaskInfo)
        i.putExtra("ProcessName", processName)

        kotlin.runCatching {
            // The process ID is used both as the PendingIntent request code and as the
            // notification ID. A later call in the same process replaces the notification, and
            // FLAG_UPDATE_CURRENT refreshes the extras.
            val id = Process.myPid()
            val p = AOPHelper.createActivityPendingIntent(
                appContext,
                id, i,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT
            )

            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(appContext, "InitManager")
                    .setSmallIcon(R.drawable.ic_init_manager)
                    .setContentTitle("Init Warning::$processName")
                    .setContentText("Time-consuming task chain found")
                    .setContentIntent(p)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val notificationManager: NotificationManagerCompat =
                NotificationManagerCompat.from(InitManager.sAppContext)

            notificationManager.notify(id, builder.build())
        }
    }

    /**
     * Read once when the object initialises. It is copied into every record as mainThreadId, so
     * comparing it with threadId shows which tasks ran on the main thread.
     */
    private val mCurMainThreadId = Looper.getMainLooper().thread.id

    internal fun preInit() {
        GlobalScope.launch(Dispatchers2.util) {
        }
    }


    /** 记录 Graph 在主线程中的结束时间和执行时间  **/
    @AnyThread
    internal fun notifyGraphFinishedRunOnMainThread(taskGraph: InitTaskGraph) {

        val graphName = taskGraph.mTaskName
        val taskID = taskGraph.taskID
        printLog("GRAPH[ $graphName ] finish executed on main thread.")

        if (!InitManager.enabled) {
            return
        }

        // Stamped before the hop to Dispatchers2.util, so the delay of that hop is not counted.
        val graphMainThreadEndTimeStamp = SystemClock.uptimeMillis()

        GlobalScope.launch(Dispatchers2.util) {
            mGraphExecutionInfo[taskID]?.let { executionInfo ->
                executionInfo.graphMainThreadEndTimeStamp = graphMainThreadEndTimeStamp
                // Main-thread time is measured from the graph's dispatch start, not from any task.
                executionInfo.graphMainThreadExecutionTime =
                    executionInfo.graphMainThreadEndTimeStamp - executionInfo.graphStartTimeStamp

                // 运行中的Graph不能打Log
                if (executionInfo.graphEndTimeStamp != 0L) {
                    // A zero graphEndTimeStamp means the graph is still running. Whichever of the
                    // two finish notifications arrives second triggers processExecutionInfo.
                    processExecutionInfo(graphName, taskID)
                }
            }
        }
    }

    /**
     * 记录 Task/IdleTask 和 Graph 的结束时间、分发等待时长、CPU 处理时长和执行时长
     */
    @AnyThread
    internal fun notifyTaskFinish(task: AbsInitTask) {
        printLog("${task.taskPrefix} Finish.")

        if (!InitManager.enabled) {
            return
        }

        // Both clocks are read on the finishing thread. currentThreadTimeMillis is per thread, so
        // the CPU figure compares stamps taken on the thread that ran the task.
        val systemTimeStamp = SystemClock.uptimeMillis()
        val threadTimeStamp = SystemClock.currentThreadTimeMillis()

        GlobalScope.launch(Dispatchers2.util) {

            if (task is InitTaskGraph) {
                mGraphExecutionInfo[task.taskID]?.let { executionInfo ->
                    executionInfo.graphEndTimeStamp = systemTimeStamp
                    executionInfo.graphExecutionTime =
                        executionInfo.graphEndTimeStamp - executionInfo.graphStartTimeStamp
                    // 运行中的Graph不能打Log
                    if (executionInfo.graphMainThreadEndTimeStamp != 0L) {
                        processExecutionInfo(task.mTaskName, task.taskID)
                    }
                }
            } else {
                findTaskExecutionInfo(task)?.let { executionInfo ->
                    executionInfo.taskRunFinishThreadTimeStamp = threadTimeStamp
                    executionInfo.taskRunFinishSystemTimeStamp = systemTimeStamp
                    // Example: dispatch 100, run start 104, finish 130, thread clock 20 to 35
                    // gives total 30, dispatch 4, CPU 15 and running 26.
                    executionInfo.taskTotalExecutionTime =
                        executionInfo.taskRunFinishSystemTimeStamp - executionInfo.taskDispatchStartTimeStamp
                    executionInfo.taskDispatchTime =
                        executionInfo.taskRunStartSystemTimeStamp - executionInfo.taskDispatchStartTimeStamp
                    executionInfo.taskCPUTime =
                        executionInfo.taskRunFinishThreadTimeStamp - executionInfo.taskRunStartThreadTimeStamp
                    executionInfo.taskRunningTime =
                        executionInfo.taskRunFinishSystemTimeStamp - executionInfo.taskRunStartSystemTimeStamp

                    // Runs after taskTotalExecutionTime is set, because that value is compared
                    // with InitManager.batchSize.
                    recordMainThreadTasks(task, executionInfo)
                }
            }
        }
    }

    /**
     * 记录Task 或 IdleTask 在其所在 Graph 中的执行开始时间和线程信息
     */
    @AnyThread
    internal fun notifyTaskRunning(task: AbsInitTask) {
        printLog("${task.taskPrefix} Running.")

        if (!InitManager.enabled) {
            return
        }

        // Graphs have no running stage; their timing comes from the start and finish
        // notifications.
        if (task is InitTaskGraph) return

        // This thread ID is what recordMainThreadTasks and buildExecutionLog later compare with
        // mainThreadId.
        val threadId = Thread.currentThread().id
        val threadTimeStamp = SystemClock.currentThreadTimeMillis()
        val systemTimeStamp = SystemClock.uptimeMillis()

        // 记录初始化开始时间
        GlobalScope.launch(Dispatchers2.util) {

            // noinspection DuplicatedCode
            val parent = task.parent
            // Group 中的子任务挂在所在 Graph 下
            val graphId = if (parent is InitTaskGroup) {
                getTaskGraphName(task)?.taskID
            } else {
                parent?.taskID
            }

            // Follows the same storage layout as notifyTaskStart. The group check comes first, so
            // a task whose parent is a group is always looked up inside that group.
            val taskInfo = if (parent is InitTaskGroup) {
                (mTaskExecutionInfo[graphId]?.get(parent.taskID) as GroupExecutionInfo?)
                    ?.mSubTaskExecutionInfo?.get(task.taskID)
            } else if (task is IdleTask) {
                mIdleTaskExecutionInfo[task.taskID]
            } else {
                mTaskExecutionInfo[graphId]?.get(task.taskID)
            }

            // If no record exists yet for the task, these stamps are dropped.
            taskInfo?.let { executionInfo ->
                executionInfo.taskRunStartSystemTimeStamp = systemTimeStamp
                executionInfo.taskRunStartThreadTimeStamp = threadTimeStamp
                executionInfo.threadId = threadId
            }
        }
    }

    /**
     * 记录初始化失败日志
     */
    @AnyThread
    internal fun notifyTaskRunningError(task: AbsInitTask, error: Exception) {
        // Built and logged even when InitManager.enabled is false.
        val errorMsg = StringBuilder()
            .append("ERROR: task: ")
            .append(task.taskPrefix)
            .append(" init failed.")
            .append("error msg: ").append(error.message).append(", \n")
            .append(" stackTrace: ").append(Log.getStackTraceString(error))
            .toString()
        LogManager.logInfo("InitManager") { errorMsg }
    }

    @AnyThread
    internal fun notifyTaskStart(thisTask: AbsInitTask) {
        printLog("${thisTask.taskPrefix} Start.")

        if (!InitManager.enabled) {
            return
        }


        // 分发任务获取的时间
        val dispatchTaskTimeStamp = SystemClock.uptimeMillis()

        // 记录初始化开始时间
        GlobalScope.launch(Dispatchers2.util) {
            // noinspection DuplicatedCode
            val taskID = thisTask.taskID
            val taskName = thisTask.mTaskName

            if (thisTask is InitTaskGraph) {
                val info = GraphExecutionInfo().apply {
                    this.graphName = taskName
                    graphStartTimeStamp = dispatchTaskTimeStamp
                }

                mGraphExecutionInfo[taskID] = info
                // Graph records must exist before any child's record is stored. The `?.set` calls
                // below silently skip a child whose graph map is missing.
                mTaskExecutionInfo[taskID] = hashMapOf()
                return@launch
            }

            val taskPrefix = thisTask.taskPrefix
            val nextTasks = thisTask.mNextTasks.map { it.taskID }

            val info = TaskExecutionInfo().apply {
                mainThreadId = mCurMainThreadId
                this.taskName = taskName
                this.taskPrefix = taskPrefix
                this.nextTasks = nextTasks
                taskDispatcher = thisTask.taskDispatcher
                taskDispatchStartTimeStamp = dispatchTaskTimeStamp
            }

            // TaskInfo 放入 IDLE 队列中
            if (thisTask is IdleTask) {
                mIdleTaskExecutionInfo[thisTask.taskID] = info
            } else if (thisTask is InitTaskGroup) {
                // A group gets a GroupExecutionInfo with the same fields so it can hold subtask
                // records; the plain info built above is not used for it.
                val groupInfo = GroupExecutionInfo().apply {
                    mainThreadId = mCurMainThreadId
                    this.taskName = taskName
                    this.taskPrefix = taskPrefix
                    this.nextTasks = nextTasks
                    taskDispatcher = thisTask.taskDispatcher
                    taskDispatchStartTimeStamp = dispatchTaskTimeStamp
                }

                getTaskGraphName(thisTask)?.let {graphTask ->
                    mTaskExecutionInfo[graphTask.taskID]?.set(thisTask.taskID, groupInfo)
                }
            } else if (thisTask is DefaultStartTask || thisTask is DefaultEndTask) {
                // Placeholders are keyed under their direct parent, which findTaskExecutionInfo
                // treats as the graph.
                mTaskExecutionInfo[thisTask.parent?.taskID]?.set(thisTask.taskID, info)
            } else if (thisTask is InitTask){
                val parent = thisTask.parent

                if (parent is InitTaskGroup) {
                    // A subtask is stored only if its group's record already exists in the graph
                    // map.
                    getTaskGraphName(thisTask)?.let { graphTask ->
                        mTaskExecutionInfo[graphTask.taskID]?.get(parent.taskID)?.let { parentTaskInfo ->
                            (parentTaskInfo as GroupExecutionInfo)
                                .mSubTaskExecutionInfo[thisTask.taskID] = info
                        }
                    }
                } else {
                    mTaskExecutionInfo[parent?.taskID]?.set(thisTask.taskID, info)
                }
            }
        }
    }

    internal fun printLog(message: String) {
        if (InitManager.enabled)
            // Debug output goes through LogManager only while InitManager.enabled is true.
            LogManager.logDebug("InitManager") { message }
    }


    /**
     * Counts graphs whose logs have been processed. It is atomic, but clear never resets it.
     */
    private val mFinishedGraphCount = AtomicInteger(0)
}
