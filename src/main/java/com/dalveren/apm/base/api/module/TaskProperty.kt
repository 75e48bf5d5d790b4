/*
 * Immutable pair of a task name and the DispatchType chosen for it.
 */
package com.dalveren.apm.base.api.module

class TaskProperty(val name: String, val dispatchType: DispatchType)
