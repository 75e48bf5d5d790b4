/*
 * A startup task, named after its class, that generates the sub-process trace id when it runs.
 */
package init

import app.init3.RunnableTaskBase
import com.dalveren.foody.driver.global.init.tasks.traceId.TraceIdUtils

class SubProcessTraceIdInitTask : RunnableTaskBase("SubProcessTraceIdInitTask") {
    override fun run() {
        TraceIdUtils.generateTraceIdForSubProcess()
    }
}
