/*
 * Wraps a subclass's run method in a plain init task. The task is named by the given name, or by
 * the class name when that name is blank.
 */
package app.init3

import com.dalveren.android.base.initmanager.core.InitTask

abstract class RunnableInitTask(name: String = "") : NamedTask(name), Runnable {

    override val task: InitTask
        get() {
            return debugOnlyInitTask
        }

    private val debugOnlyInitTask = InitTask(resolveTaskName(name, this)).apply {
        runnable = this@RunnableInitTask
        addCallback(this@RunnableInitTask.callback)
    }

}
