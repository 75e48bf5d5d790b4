/*
 * Base for init tasks. It binds a callback adapter to itself, takes the concrete task from
 * subclasses, and supplies no-op lifecycle hooks for them to override.
 */
package app.init3

import com.dalveren.android.base.initmanager.core.AbsInitTask
import com.dalveren.android.base.initmanager.core.InitTask

abstract class TaskWrapper(name: String) : TaskListener {

    /**
     * This is set up before subclass properties, so subclasses can register it on their tasks.
     */
    val callback = TaskCallbackAdapter(this)
    abstract val task: AbsInitTask
    val taskName = name

    val absTask: AbsInitTask = InitTask(taskName)

    override fun onRunning() {}
    override fun onFinished() {}
    override fun onError(exception: Exception) {}
    override fun onStart() {}
}
