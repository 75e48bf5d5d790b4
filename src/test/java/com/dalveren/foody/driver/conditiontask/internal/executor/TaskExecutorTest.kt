package com.dalveren.foody.driver.conditiontask.internal.executor

import app.debug.AppContextHolder
import app.fenrenix.FenreNix
import app.fenrenix.FenreNixRegistry
import app.pritadex.PritaDex
import app.pritadex.PritaDexRegistry
import com.dalveren.foody.driver.conditiontask.internal.conditions.AbsWaitCondition
import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo
import com.dalveren.foody.driver.conditiontask.internal.tasks.ConditionTask
import com.dalveren.foody.driver.conditiontask.internal.tasks.enums.TaskType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Callbacks of a biz ID hear onSent when its task is queued and onCancelled when it is overdue. */
@RunWith(RobolectricTestRunner::class)
class TaskExecutorTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    private fun register(bizId: String): LinkedBlockingQueue<String> {
        val calls = LinkedBlockingQueue<String>()
        FenreNixRegistry.registerAdapter(object : FenreNix<Any, Any> {
            override fun buildTaskInfo(request: Any) = TaskInfo()
            override fun encodeRequest(request: Any) = ""
            override fun decodeRequest(taskInfo: TaskInfo): Any = taskInfo.queryID
            override suspend fun onTaskComplete(taskInfo: TaskInfo) {}
            override suspend fun handleTask(taskInfo: TaskInfo) {}
            override suspend fun cancelTask(taskInfo: TaskInfo) {}
            override suspend fun fetchResponse(taskInfo: TaskInfo): Any? = null
            override fun accepts(request: Any) = true
            override fun getBizId() = bizId
            override fun submitRequest(request: Any) {}
        })
        PritaDexRegistry.registerCallback(bizId, object : PritaDex<Any, Any> {
            override fun onSuccess(request: Any, result: Any) { calls.add("success") }
            override fun onFailure(request: Any, errorResult: Exception) { calls.add("failure") }
            override fun onSent(request: Any) { calls.add("sent") }
            override fun onCancelled(request: Any) { calls.add("cancelled") }
        })
        return calls
    }

    @Test
    fun queuedTaskIsReportedSent() {
        val calls = register("queued")
        val executor = TaskExecutor(object : AbsWaitCondition() {
            override fun isConditionMet() = false
        })

        runBlocking { executor.addTask(ConditionTask(TaskInfo(queryID = "q1", taskBizID = "queued"))) }

        assertEquals("sent", calls.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun overdueTaskIsReportedCancelled() {
        val calls = register("overdue")

        TasksDispatcher.dispatchNewAddTask(
            TaskInfo(queryID = "q2", taskBizID = "overdue", taskType = TaskType.RUNTIME, taskCreateTimeStamp = "0")
        )

        assertEquals("cancelled", calls.poll(5, TimeUnit.SECONDS))
    }
}
