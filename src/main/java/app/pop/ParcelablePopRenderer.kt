/*
 * Base for popup renderers whose data is a Parcelable of type T. It casts the popup's data to T,
 * checks the target activity, and hands both to the subclass's buildDialog or buildActivityView.
 * If the activity check fails, the error is reported through EventTracker and null is returned
 * instead of a view.
 */
package app.pop

import android.app.Activity
import android.app.Dialog
import android.os.Parcelable
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.tracking5.EventTracker

abstract class ParcelablePopRenderer<T : Parcelable>(
    override val classType: Class<T>
) : PopRenderer {

    override fun createDialog(pop: PopupController): Dialog? {
        val payload = pop.style.data.castPayload()
        val activity = pop.activity
        if (activity == null) {
            with(EventTracker) { IllegalArgumentException("Target activity is null when create dialog").reportError() }
            return null
        }
        return buildDialog(pop, payload, activity)
    }

    override fun createActivityView(pop: PopupController): PopupListener? {
        val payload = pop.style.data.castPayload()
        val activity = pop.activity
        // A null activity and one that is not a PopupBase both take this branch.
        if (activity !is PopupBase) {
            with(EventTracker) { IllegalArgumentException("Target activity is null when create activity view").reportError() }
            return null
        }
        return buildActivityView(pop, payload, activity)
    }

    /**
     * Every popup is accepted unless a subclass overrides this.
     */
    override fun canShow(pop: PopupController): Boolean = true

    /**
     * Unchecked cast of the popup's data to the type this renderer handles.
     */
    fun Parcelable?.castPayload(): T {
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    abstract fun buildDialog(pop: PopupController, payload: T, activity: Activity): Dialog?

    abstract fun buildActivityView(pop: PopupController, payload: T, activity: PopupBase): PopupListener?
}
