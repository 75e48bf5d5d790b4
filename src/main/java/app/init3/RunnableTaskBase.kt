/*
 * Builds a plain init task that runs this object's run method, names it by the given name or
 * class, and reports through the callback.
 */
package app.init3

import com.dalveren.android.base.initmanager.core.InitTask

abstract class RunnableTaskBase(name: String = "") : NamedTaskWrapper(name), Runnable {

    override val task: InitTask
        get() {
            return debugOnlyInitTask
        }

    private val debugOnlyInitTask = InitTask(resolveTaskName(name, this)).apply {
        runnable = this@RunnableTaskBase
        addCallback(this@RunnableTaskBase.callback)
    }

}
