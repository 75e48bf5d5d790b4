/*
 * Creates tasks and also exposes a TaskProperty of its own.
 */
package com.dalveren.apm.base.api.module

interface ITaskFactory : ITaskProperty {

    fun createTask(): ITask
}
