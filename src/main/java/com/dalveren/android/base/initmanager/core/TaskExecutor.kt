/*
 * Hands each init task to an execution context chosen by its dispatcher, after logging it and
 * calling its beforeDispatch hook. Idle tasks are first queued as a looper idle handler, and a
 * coroutine timer runs them directly if they are still at START after their maximum idle overtime.
 */
package com.dalveren.android.base.initmanager.core

import android.os.Looper
import android.os.MessageQueue
import com.dalveren.android.base.initmanager.core.constant.Dispatcher
import com.dalveren.android.base.initmanager.core.constant.TaskStatus
import init.manager.InitManager
import app.threads.Dispatchers2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * runs a task on the thread its dispatcher specifies
 */
internal object TaskExecutor {
    fun execute(task: AbsInitTask) {
        TaskExecuteMonitor.printLog("${task.taskPrefix} Dispatched.")

        // beforeDispatch runs on the caller's thread before any launch, so it always finishes
        // before the task body starts.
        task.beforeDispatch()

        when (task.taskDispatcher) {
            Dispatcher.SYNC -> {
                GlobalScope.launch(context = InitManager.workerExecutor) {
                    // SYNC tasks are not run here but handed to InitManager.enqueue from the
                    // worker context.
                    InitManager.enqueue(task)
                }
            }
            Dispatcher.DEFAULT -> {
                GlobalScope.launch(context = InitManager.workerExecutor) {
                    task.run()
                }
            }
            Dispatcher.IO -> {
                GlobalScope.launch(context = InitManager.mainExecutor) {
                    task.run()
                }
            }
            Dispatcher.IDLE -> {
                val handler = MessageQueue.IdleHandler {
                    task.run()
                    // Returning false removes the handler after its first call, so the idle path
                    // runs the task at most once.
                    return@IdleHandler false
                }

                GlobalScope.launch(context = Dispatchers2.mainDispatcher) {
                    // myQueue is the queue of the thread running this coroutine, so the add here
                    // and the remove below use the same queue.
                    Looper.myQueue().addIdleHandler(handler)

                    // An IDLE task must be an IdleTask; any other type makes this cast throw.
                    val idleTask = task as IdleTask
                    delay(idleTask.maxIdleOvertime)

                    // not run by the idle handler in time, so run it directly
                    if (idleTask.taskStatus == TaskStatus.START) {

                        if (InitManager.enabled) {
                            TaskExecuteMonitor.printLog("${task.taskPrefix} timeout, try to run it automatically")
                        }

                        // Removing the handler first keeps the idle path from running the task a
                        // second time after this direct run.
                        Looper.myQueue().removeIdleHandler(handler)

                        task.run()
                    }
                }
            }
            Dispatcher.UN_SPECIFIED -> {
                // UN_SPECIFIED runs inline on the caller's thread, before execute returns.
                task.run()
            }
        }
    }
}
