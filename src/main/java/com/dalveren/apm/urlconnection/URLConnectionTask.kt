/*
 * Task whose each run starts RepeatReporter from the net repeat package and does no other work.
 */
package com.dalveren.apm.urlconnection

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.net.repeat.RepeatReporter

internal class URLConnectionTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {
        RepeatReporter.start()
    }
}
