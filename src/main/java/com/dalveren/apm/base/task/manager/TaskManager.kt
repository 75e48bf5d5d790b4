/*
 * Registers task factories and later builds and starts them: non-idle factories are built on a
 * coroutine using the dispatcher of their dispatch type, and idle factories are built one per
 * main-looper idle pass. Building stores the task, starts a lazy job when the task is enabled, and
 * drops the factory. The job runs beforeRun, runOrRepeat and beforeFinish, then finishes the task.
 * Three concurrent maps hold the shared state: taskBuilderMap holds factories not yet built,
 * taskMap holds built tasks, and jobMap holds jobs not yet finished. Factories must be added
 * before dispatchAll, which only sees the factories present when it runs.
 */
package com.dalveren.apm.base.task.manager

import android.app.Application
import android.content.ComponentCallbacks
import android.os.Looper
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.config.ApmConfig
import com.dalveren.apm.base.api.module.DispatchType
import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.module.ext.Cancelable
import com.dalveren.apm.base.extension.toDispatcher
import com.dalveren.apm.base.log.ApmError
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.base.thread.runOrRepeat
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object TaskManager : ITaskManager {

    private const val TAG = "TaskManager"

    private val taskBuilderMap = ConcurrentHashMap<String, ITaskFactory>()
    private val jobMap = ConcurrentHashMap<String, Job>()

    private val taskMap = ConcurrentHashMap<String, ITask>()

    private val launchTaskCount = AtomicInteger(0)

    override fun addTask(taskFactory: ITaskFactory) {
        val taskName = taskFactory.property.name

        // ORs this task's bit from MONITOR_MAP into the installed mask; a name missing from the
        // map adds 0 and leaves the mask unchanged.
        ApmContext.installTasks = ApmContext.installTasks or (ApmConfig.MONITOR_MAP[taskName] ?: 0L)

        // A duplicate name replaces the earlier factory and only reports a state error.
        if (taskBuilderMap.put(taskName, taskFactory) != null) {
            ApmError.state("[add] error, already contain task: $taskName")
        }
    }

    override fun dispatchAll() {
        // 用于存放 Idle 类型任务
        val idleTaskFactoryArray = ArrayList<ITaskFactory>()

        // 创建/启动任务
        for ((_, taskFactory) in taskBuilderMap) {
            val dispatchType = taskFactory.property.dispatchType

            // 处理 Idle 类型
            if (dispatchType == DispatchType.IDLE) {
                idleTaskFactoryArray.add(taskFactory)
                // Idle factories are not launched here; the idle handler below builds them.
                continue
            }

            // 其他类型: 创建/启动
            GlobalScope.launch(dispatchType.toDispatcher()) {
                buildAndLaunch(taskFactory)
            }
        }

        // 启动 Idle 类型任务
        GlobalScope.launch(ApmDispatcher.MAIN) {
            var idx = 0
            // Each idle pass of the main queue builds the next factory. Returning true keeps the
            // handler. With 3 factories, indexes 0 and 1 return true and index 2 returns false,
            // which removes it. With none, index 0 finds nothing and 0 < -1 is false, so the
            // handler removes itself at once.
            Looper.myQueue().addIdleHandler {
                val index = idx++
                idleTaskFactoryArray.getOrNull(index)?.let {
                    buildAndLaunch(it)
                }
                //返回true表示不删除这个idle
                index < idleTaskFactoryArray.size - 1
            }
        }
    }

    override fun cancelAll() {
        ApmLog.i(TAG, "[cancelAll] ${jobMap.size}")
        for ((taskName, job) in jobMap) {
            cancelTask(taskName, job)
        }
    }

    override fun cancelTask(taskName: String) {
        val job = jobMap[taskName]
        cancelTask(taskName, job)
    }

    private fun buildAndLaunch(taskFactory: ITaskFactory) {
        val taskName = taskFactory.property.name
        val dispatchType = taskFactory.property.dispatchType

        // 创建对象
        val task = taskFactory.createTask()
        // The task is stored even when disabled, so isTaskCreated reports true for disabled tasks
        // too.
        taskMap[taskName] = task

        // 启动任务
        when (ApmContext.isTaskEnable(taskName)) {
            true -> {
                ApmLog.i(TAG, "[build] $taskName enable")
                launchTask(taskName, dispatchType, task)
                launchTaskCount.incrementAndGet()
            }
            false -> ApmLog.i(TAG, "[build] $taskName disable")
        }

        // remove builder
        taskBuilderMap.remove(taskName)

        // build all finish
        if (taskBuilderMap.isEmpty()) {
            // Logs launched over created, for example 2/3 when one of three tasks was disabled.
            ApmLog.i(TAG, "[build] all finish: ${launchTaskCount.get()}/${taskMap.size}")
        }
    }

    private fun launchTask(taskName: String, dispatchType: DispatchType, task: ITask) {
        // Callbacks are registered before the job starts and are unregistered in finishTask.
        registerSystemCallback(task)

        // A lazy start stores the job in jobMap before its body runs. Otherwise finishTask could
        // remove the entry before it was put, leaving a finished job listed as running.
        val job = GlobalScope.launch(dispatchType.toDispatcher(), CoroutineStart.LAZY) {
            ApmLog.i(TAG, "[launch] $taskName on ${dispatchType.name}")

            task.beforeRun()
            task.runOrRepeat()
            task.beforeFinish()

            finishTask(taskName, task)
        }
        jobMap[taskName] = job
        job.start()
    }

    /**
     * When no job is passed, it is looked up. The task is finished even if it has no job, so its
     * callbacks are still unregistered.
     */
    private fun cancelTask(taskName: String, job: Job? = null) {
        ApmLog.i(TAG, "[cancel] $taskName")
        (job ?: jobMap[taskName])?.cancel()

        val task = taskMap[taskName]
        if (task is Cancelable) {
            task.cancel()
        }

        finishTask(taskName, task)
    }

    private fun finishTask(taskName: String, task: ITask? = null) {
        ApmLog.i(TAG, "[finish] $taskName")
        (task ?: taskMap[taskName])?.let { unregisterSystemCallback(it) }
        // Removing the job makes isTaskRunning false for this name.
        jobMap.remove(taskName)
    }

    private fun registerSystemCallback(task: ITask) {
        (task as? Application.ActivityLifecycleCallbacks)?.let {
            ApmContext.application.registerActivityLifecycleCallbacks(it)
        }

        (task as? ComponentCallbacks)?.let {
            ApmContext.application.registerComponentCallbacks(it)
        }
    }

    private fun unregisterSystemCallback(task: ITask) {
        (task as? Application.ActivityLifecycleCallbacks)?.let {
            ApmContext.application.unregisterActivityLifecycleCallbacks(it)
        }

        (task as? ComponentCallbacks)?.let {
            ApmContext.application.unregisterComponentCallbacks(it)
        }
    }

    override fun isTaskCreated(taskName: String) = taskMap.containsKey(taskName)

    override fun isTaskDeploy(taskName: String) = taskBuilderMap.containsKey(taskName)

    override fun isTaskRunning(taskName: String) = jobMap.containsKey(taskName)
}
