/*
 * Contract a popup renderer fulfils: the class it handles, a dialog or activity view for a popup,
 * and whether that popup may show.
 */
package app.pop

import android.app.Dialog
import app.popup.PopupController
import app.popup2.PopupListener

interface PopRenderer {
    val classType: Class<*>
    fun createDialog(pop: PopupController): Dialog?
    fun createActivityView(pop: PopupController): PopupListener?
    fun canShow(pop: PopupController): Boolean
}
