/*
 * Forwards requests of one business type to a FenreNix adapter and to the shared TasksDispatcher.
 * Constructing a dispatcher registers its adapter. Callbacks are registered and unregistered with
 * PritaDexRegistry under the adapter's bizId. Cancel, re-run and remove pass a request id straight
 * to TasksDispatcher.
 */
package app.dispatch

import app.fenrenix.FenreNix
import app.fenrenix.FenreNixRegistry
import app.pritadex.PritaDex
import app.pritadex.PritaDexRegistry
import com.dalveren.foody.driver.conditiontask.internal.executor.TasksDispatcher
import com.dalveren.foody.driver.conditiontask.internal.utils.printLog

//请求转发类
open class RequestDispatcher<REQ : Any, RESP>(mAdapter: FenreNix<REQ,RESP>) {

    val adapter: FenreNix<REQ, RESP> = mAdapter

    /**
     * Constructing a dispatcher registers its adapter with FenreNixRegistry.
     */
    init {
        //注册业务适配器
        @Suppress("UNCHECKED_CAST")
        FenreNixRegistry.registerAdapter(adapter as FenreNix<Any, Any>)
    }

    fun accept(req: REQ): Boolean {
        return adapter.accepts(req)
    }

    fun cancel(requestId: String) {
        TasksDispatcher.cancelTask(requestId)
    }

    /**
     * The unchecked cast widens the callback to the registry's Any types.
     */
    fun addCallback(callback: PritaDex<in REQ, in RESP>) {
        @Suppress("UNCHECKED_CAST")
        PritaDexRegistry.registerCallback(adapter.getBizId(), callback as PritaDex<Any, Any>)
    }

    fun reRunTask(requestId: String) {
        TasksDispatcher.reExecuteTask(requestId)
    }

    fun removeTask(requestId: String) {
        TasksDispatcher.removeTask(requestId)
    }

    /**
     * Returns null without building a task when ignoreDuplicate is set and the adapter already
     * accepts the request. Otherwise it submits the request to the adapter only if the adapter
     * does not accept it yet. It then builds a task, dispatches it, and returns the adapter's
     * encoded key.
     */
    fun dispatch(request: REQ, ignoreDuplicate: Boolean): String? {
        //忽略重复的请求
        if (ignoreDuplicate) {
            if (adapter.accepts(request)) {
                return null
            }
        }
        if (!adapter.accepts(request)) {
            adapter.submitRequest(request)
        }
        val task = adapter.buildTaskInfo(request)
        TasksDispatcher.dispatchNewAddTask(task)
        val key = adapter.encodeRequest(request)
        printLog("Request[$key] dispatched")
        return key
    }

    fun removeCallback(callback: PritaDex<in REQ, in RESP>) {
        @Suppress("UNCHECKED_CAST")
        PritaDexRegistry.unregisterCallback(adapter.getBizId(), callback as PritaDex<Any, Any>)
    }
}
