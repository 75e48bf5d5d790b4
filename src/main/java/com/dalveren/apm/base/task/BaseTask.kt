/*
 * Takes ITask's property from the constructor; subclasses implement the rest.
 */
package com.dalveren.apm.base.task

import com.dalveren.apm.base.api.module.ITask
import com.dalveren.apm.base.api.module.TaskProperty

abstract class BaseTask(override val property: TaskProperty) : ITask
