/*
 * Forwards each init-task event to the one listener it wraps, dropping the task argument. An
 * error's exception is passed through unchanged.
 */
package app.init3

import com.dalveren.android.base.initmanager.core.AbsInitTask
import com.dalveren.android.base.initmanager.core.TaskCallback

class TaskCallbackAdapter(
    private val wrapper: TaskListener
) : TaskCallback {
    override fun onError(task: AbsInitTask, exception: Exception) {
        wrapper.onError(exception)
    }

    override fun onFinished(task: AbsInitTask) {
        wrapper.onFinished()
    }

    override fun onRunning(task: AbsInitTask) {
        wrapper.onRunning()
    }

    override fun onStart(task: AbsInitTask) {
        wrapper.onStart()
    }
}
