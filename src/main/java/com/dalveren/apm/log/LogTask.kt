/*
 * Task for the "log" module; its run does nothing.
 */
package com.dalveren.apm.log

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask

class LogTask(property: TaskProperty) : BaseTask(property) {
    override suspend fun run() {
    }
}
