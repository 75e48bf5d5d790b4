/*
 * Builds a HandlerRegistry for one Activity whose handlers are eight action objects, each given
 * that same activity.
 */
package app.hybrid.menu

import android.app.Activity
import bridge.typed.HandlerRegistry
import bridge.typed.WebRequest
import calretia.action.CancelUploadWithIdsAction
import calretia.action.CleanUpWithTimeAction
import calretia.action.DeleteWithIdsAction
import calretia.action.GetStatusAction
import calretia.action.SelectAction
import calretia.action.StartListeningAction
import calretia.action.StartUploadAction
import calretia.action.StopListeningAction

class ActivityMenuProvider {

    private class MenuItems(private val activity: Activity) : HandlerRegistry() {

        /**
         * The returned list holds new action instances on every call, so none are reused between
         * calls.
         */
        override fun getHandlers(): List<WebRequest<*, *>> {
            return listOf(
                SelectAction(activity),
                StartUploadAction(activity),
                GetStatusAction(activity),
                CancelUploadWithIdsAction(activity),
                CleanUpWithTimeAction(activity),
                DeleteWithIdsAction(activity),
                StartListeningAction(activity),
                StopListeningAction(activity)
            )
        }
    }

    /**
     * Each call returns a new registry bound to the given activity.
     */
    fun createMenu(activity: Activity): HandlerRegistry {
        return MenuItems(activity)
    }

}
