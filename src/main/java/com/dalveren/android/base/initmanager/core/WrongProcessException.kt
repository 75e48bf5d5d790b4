/*
 * Builds its message from the task name, reporting a process mismatch and that the task is
 * skipped.
 */
package com.dalveren.android.base.initmanager.core

class WrongProcessException(taskName: String) : Exception("${taskName} is not match with current process, skip it")
