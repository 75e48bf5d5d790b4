/*
 * Declares two entry points that take a DataBridgeRequest and are typed to return a
 * DataBridgeResult. Both are annotated @WorkerThread, so lint flags any call made from the main
 * thread.
 */
package databridge

import androidx.annotation.WorkerThread
import com.dalveren.web.sdk.bridge.protocol.databridge.DataBridgeRequest
import com.dalveren.web.sdk.bridge.protocol.databridge.DataBridgeResult

class DataBridgeExecutor {

    @WorkerThread
    fun execute(request: DataBridgeRequest): DataBridgeResult = throw NullPointerException()

    @WorkerThread
    fun executeBackground(request: DataBridgeRequest): DataBridgeResult = throw NullPointerException()
}
