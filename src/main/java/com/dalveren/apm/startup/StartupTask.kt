/*
 * A BaseTask built from the given TaskProperty, whose suspend run body is empty.
 */
package com.dalveren.apm.startup

import com.dalveren.apm.base.api.module.TaskProperty
import com.dalveren.apm.base.task.BaseTask

class StartupTask(propertyArg: TaskProperty) : BaseTask(propertyArg) {
    override suspend fun run() {

    }

}
