/*
 * Status values for tasks, declared from IDLE to FINISHED.
 */
package com.dalveren.android.base.initmanager.core.constant

enum class TaskStatus {
    IDLE,
    START,
    RUNNING,
    FINISHED;

}
