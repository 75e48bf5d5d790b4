package com.dalveren.foody.driver.user.checkinpretask.base

/**
 * Exception thrown when a task is cancelled.
 *
 * @property msg Descriptive message explaining why the task was cancelled
 */
class TaskCanceledException(val msg: String) : Exception(msg)
