package com.dalveren.android.base.initmanager.core

import com.dalveren.android.base.initmanager.core.constant.Dispatcher

/**
 * Idle Task.
 * All tasks which attached to this type will run in idle time.
 */
open class IdleTask( name: String ) : AbsInitTask( name ) {

    /**
     * Final, so subclasses cannot move an idle task off the IDLE dispatcher.
     */
    final override var taskDispatcher: Dispatcher = Dispatcher.IDLE

    // Max waiting for idle
    internal var maxIdleOvertime: Long = 1000L

    /**
     * Set max time of idle.
     */
    internal fun maxIdleTime( overtime: Long ): IdleTask {
        maxIdleOvertime = overtime
        return this
    }
}
