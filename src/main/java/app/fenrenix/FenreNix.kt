/*
 * Contract for an adapter that turns REQ values into TaskInfo records and back, handles, completes
 * or cancels tasks, and fetches a RESP; getBizId is its key in FenreNixRegistry.
 */
package app.fenrenix

import com.dalveren.foody.driver.conditiontask.internal.db.TaskInfo

interface FenreNix<REQ, RESP> {

    fun buildTaskInfo(request: REQ): TaskInfo

    fun encodeRequest(request: REQ): String

    fun decodeRequest(taskInfo: TaskInfo): REQ

    suspend fun onTaskComplete(taskInfo: TaskInfo)

    suspend fun handleTask(taskInfo: TaskInfo)

    suspend fun cancelTask(taskInfo: TaskInfo)

    suspend fun fetchResponse(taskInfo: TaskInfo): RESP?

    fun accepts(request: REQ): Boolean

    fun getBizId(): String

    fun submitRequest(request: REQ)

}
