/*
 * Runs a subclass's run method as an idle-time init task that waits no longer than maxIdleOvertime
 * and reports lifecycle events through the wrapper's callback.
 */
package app.init3

import com.dalveren.android.base.initmanager.core.AbsInitTask
import com.dalveren.android.base.initmanager.core.IdleTask

abstract class IdleInitTask(
    name: String,
    private val maxIdleOvertime: Long
) : TaskWrapper(name), Runnable {

    override val task: AbsInitTask
        get() {
            return idleTask
        }

    /**
     * The inherited callback is already set when this initializer runs, because superclass
     * properties are initialized first.
     */
    private val idleTask: AbsInitTask = IdleTask(resolveTaskName(name, this)).apply {
        runnable = this@IdleInitTask
        maxIdleTime(maxIdleOvertime)
        addCallback(callback)
    }
}
