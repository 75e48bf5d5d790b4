/*
 * Runs as the oktcp task; running it only starts RepeatReporter.
 */
package com.dalveren.apm.oktcp

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.net.repeat.RepeatReporter

internal class OkTcpTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {
        RepeatReporter.start()
    }
}
