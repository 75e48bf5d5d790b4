/*
 * A task whose run only starts RepeatReporter and then returns.
 */
package com.dalveren.apm.okhttp3

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask
import com.dalveren.apm.net.repeat.RepeatReporter

class OkHttpTask(property: TaskProperty) : BaseTask(property) {

    override suspend fun run() {
        RepeatReporter.start()
    }

}
