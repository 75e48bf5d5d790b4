/*
 * Describes a view that shows data of type T inside a FrameLayout, observes a lifecycle and
 * reports clicks and closing to one listener.
 */
package overlay

import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver

interface OverlayView<T> : LifecycleObserver {

    val view: View?

    @MainThread
    fun bind(data: T)

    @MainThread
    fun attachTo(frame: FrameLayout)

    @MainThread
    fun show()

    @MainThread
    fun remove()

    fun setListener(listener: OverlayListener)

    interface OverlayListener {
        fun onClick()

        fun onClose()
    }
}
