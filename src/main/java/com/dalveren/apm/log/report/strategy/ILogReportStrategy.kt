/*
 * Base for the upload strategies: subclasses build their tasks in report(), and report(task) runs
 * beforeRun then run on ApmDispatcher.IO without waiting.
 */
package com.dalveren.apm.log.report.strategy

import com.dalveren.apm.base.thread.ApmDispatcher
import com.dalveren.apm.log.report.LogReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class ILogReportStrategy {
    abstract fun report()

    fun report(task: LogReporter) {
        GlobalScope.launch(ApmDispatcher.IO) {
            task.beforeRun()
            task.run()
        }
    }
}
