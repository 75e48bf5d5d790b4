/*
 * Registers startup tasks per InitTiming and runs the graph for each lifecycle point. Setup is
 * chained, and withAppContext must come first, since the process check and the debug notification
 * channel read sAppContext. addTaskProvider builds tasks only in the named process. runGraph hands
 * a graph to TaskExecutor, then drains taskQueue on the calling thread until removeTask has
 * emptied that timing's pending set.
 */
package init.manager

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.MainThread
import app.debug.ProcessUtil2
import app.threads.DispatcherWrapper
import app.threads.Dispatchers2
import com.dalveren.android.base.initmanager.core.AbsInitTask
import com.dalveren.android.base.initmanager.core.GraphLoopException
import com.dalveren.android.base.initmanager.core.ITaskProvider
import com.dalveren.android.base.initmanager.core.InitTaskGraph
import com.dalveren.android.base.initmanager.core.TaskExecuteMonitor
import com.dalveren.android.base.initmanager.core.TaskExecutor
import com.dalveren.android.base.initmanager.core.constant.InitTiming
import com.dalveren.android.base.initmanager.core.model.GraphExecutionLog
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue

/**
 * Android 初始化管理框架
 */
@SuppressLint("StaticFieldLeak")
object InitManager {

    private var taskProvider: ITaskProvider? = null

    // 初始任务图，记录所有添加的任务依赖图
    val graphs: HashMap<InitTiming, InitTaskGraph> = HashMap()
    /**
     * Read from graphs once when the object is created, and refreshed only after a provider's
     * buildTasks runs.
     */
    var graphCount = graphs.size

    // 所有任务
    private val pendingTasks: HashMap<InitTiming, HashSet<AbsInitTask>> = HashMap()

    /**
     * Filled by enqueue and drained only inside runGraph, which runs each task on the thread that
     * called it.
     */
    private val taskQueue = LinkedBlockingQueue<AbsInitTask>()
    var queueCapacity = 1000

    var batchSize = 200

    var mainExecutor: DispatcherWrapper = Dispatchers2.ioDispatcher

    var workerExecutor: DispatcherWrapper = Dispatchers2.defaultDispatcher
    var enabled: Boolean = false

    lateinit var sAppContext: Context

    var logListener: GraphLogListener? = null
        private set

    fun withQueueCapacity(capacity: Int): InitManager {
        queueCapacity = capacity
        return this
    }

    fun withBatchSize(batch: Int): InitManager {
        batchSize = batch
        return this
    }

    /**
     * Groups tasks by timing; the HashSet ignores an equal task already added for the same timing.
     */
    fun addTask(timing: InitTiming, task: AbsInitTask) {
        if (pendingTasks[timing] == null) {
            pendingTasks[timing] = HashSet<AbsInitTask>().apply {
                add(task)
            }
        } else {
            pendingTasks[timing]!!.add(task)
        }
    }

    /**
     * enqueue and removeTask lock on InitManager; addTask does not.
     */
    @Synchronized
    fun enqueue(task: AbsInitTask) {
        taskQueue.add(task)
    }

    @MainThread
    fun onApplicationCreate() {
        runGraph(InitTiming.APPLICATION_ON_CREATE)
    }

    /**
     * Throws once any provider has been set, whatever name is passed; the name only appears in the
     * message.
     */
    fun checkProviderNotSet(processName: String) {
        if (taskProvider != null) {
            throw RuntimeException("addTaskProvider(processName, taskProvider) can not be called more than once for the same process::$processName!!")
        }
    }

    @Throws(GraphLoopException::class)
    fun addTaskProvider(processLastName: String, taskProvider: ITaskProvider): InitManager {
        // In other processes the provider is ignored and nothing is built.
        if (isCurrentProcess(processLastName)) {
            checkProviderNotSet(processLastName)
            this.taskProvider = taskProvider
            taskProvider.buildTasks()
            graphCount = graphs.size
        }
        return this
    }

    @MainThread
    fun onAttachBaseContext() {
        runGraph(InitTiming.ATTACH_BASE_CONTEXT)
    }

    fun isCurrentProcess(processName: String): Boolean {
        // isBlank already covers the empty case; the comparison is case-sensitive.
        if (processName.isBlank() || processName.isEmpty()) {
            return false
        }
        return ProcessUtil2.getShortProcessName(sAppContext).equals(processName, ignoreCase = false)
    }

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "InitManager",
                "InitManager",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "InitManager debug use"
            val service = sAppContext.getSystemService(Context.NOTIFICATION_SERVICE)
                ?: throw NullPointerException("null cannot be cast to non-null type android.app.NotificationManager")
            val notificationManager = service as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Turning debug on needs sAppContext set first, because it creates the notification channel.
     */
    fun enableDebug(enable: Boolean): InitManager {
        enabled = enable
        if (enabled) {
            createNotificationChannel()
            TaskExecuteMonitor.preInit()
        }
        return this
    }

    fun withWorkerExecutor(executor: Executor): InitManager {
        workerExecutor = DispatcherWrapper(executor)
        return this
    }

    fun withMainExecutor(executor: Executor): InitManager {
        mainExecutor = DispatcherWrapper(executor)
        return this
    }

    fun executeGraph(graph: InitTaskGraph) {
        TaskExecutor.execute(graph)
    }

    fun runGraph(timing: InitTiming) {
        // A timing with no graph returns without running or notifying anything.
        val graph = graphs[timing] ?: return
        executeGraph(graph)

        // With no pending tasks for this timing, the finish notice goes out right after the graph
        // is handed off.
        if (pendingTasks[timing].isNullOrEmpty()) {
            TaskExecuteMonitor.notifyGraphFinishedRunOnMainThread(graph)
            return
        }

        // 在当前线程消费任务队列，直到该时机的任务全部完成
        var finished = false
        // take blocks while the queue is empty and runs whatever was queued, from any timing; the
        // loop ends only once removeTask has emptied this timing's set, so each such task must
        // eventually be removed.
        while (!finished) {
            taskQueue.take().run()
            if (pendingTasks[timing].isNullOrEmpty()) {
                finished = true
            }
        }
        TaskExecuteMonitor.notifyGraphFinishedRunOnMainThread(graph)
    }

    @MainThread
    fun onMainActivityCreate() {
        runGraph(InitTiming.MAIN_ACTIVITY_ON_CREATE)
    }

    /**
     * Leaves taskProvider and graphCount as they are, so addTaskProvider still throws afterwards
     * in the same process.
     */
    fun clearAll() {
        graphs.clear()
        pendingTasks.clear()
        taskQueue.clear()
    }

    /**
     * runGraph's loop watches these sets to decide when to stop.
     */
    @Synchronized
    fun removeTask(task: AbsInitTask) {
        for ((_, value) in pendingTasks) {
            value.remove(task)
        }
    }

    fun withAppContext(context: Context): InitManager {
        sAppContext = context
        return this
    }

    interface GraphLogListener {
        fun onLog(graphLog: GraphExecutionLog)
    }
}
