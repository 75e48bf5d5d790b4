/*
 * A task that does no work: `run` calls `taskRunning` and then `afterTaskRun` directly, one after
 * the other.
 */
package com.dalveren.android.base.initmanager.core

import com.dalveren.android.base.initmanager.core.constant.Dispatcher

class DefaultStartTask : AbsInitTask("DefaultStartTask") {
    override var taskDispatcher: Dispatcher = Dispatcher.UN_SPECIFIED

    override fun run() {
        this.taskRunning()
        this.afterTaskRun()
    }
}
