/*
 * A task whose run passes RepeatReporter to runOrRepeat. The given TaskProperty is handed up to
 * BaseTask.
 */
package com.dalveren.apm.activity

import com.dalveren.apm.activity.reporter.RepeatReporter
import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.base.thread.runOrRepeat

class ActivityTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {
        RepeatReporter.runOrRepeat()
    }
}
