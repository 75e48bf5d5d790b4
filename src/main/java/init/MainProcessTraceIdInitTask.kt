/*
 * A startup task, named after its class, that generates the main process trace id when it runs.
 */
package init

import app.init3.RunnableTaskBase
import com.dalveren.foody.driver.global.init.tasks.traceId.TraceIdUtils

class MainProcessTraceIdInitTask : RunnableTaskBase("MainProcessTraceIdInitTask") {
    override fun run() {
        TraceIdUtils.generateTraceIdForMainProcess()
    }
}
