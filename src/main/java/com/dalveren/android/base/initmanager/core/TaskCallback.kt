/*
 * Four hooks through which a task reports that it started, is running, finished or failed.
 */
package com.dalveren.android.base.initmanager.core

interface TaskCallback {

    fun onError(task: AbsInitTask, exception: Exception)

    fun onFinished(task: AbsInitTask)

    fun onRunning(task: AbsInitTask)

    fun onStart(task: AbsInitTask)
}
