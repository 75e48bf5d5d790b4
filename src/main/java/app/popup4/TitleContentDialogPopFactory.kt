/*
 * Renders TitleContentCheckBoxDialogInfo pops as a check-box view, unless a stored boolean keyed
 * by the pop's style name is true. This class only reads that flag and never writes it.
 */
package app.popup4

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import app.pop.ParcelablePopRenderer
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.prefs.SharedPrefsProvider
import com.dalveren.foody.driver.global.globalcheck.notification.TitleContentDialogWithCheckBoxPopView
import dialog.TitleContentCheckBoxDialogInfo

class TitleContentDialogPopFactory :
    ParcelablePopRenderer<TitleContentCheckBoxDialogInfo>(TitleContentCheckBoxDialogInfo::class.java) {
    /**
     * The store is opened once when the factory is created, and every pop this instance renders is
     * checked against it.
     */
    private val dialogStatusPrefs: SharedPreferences = SharedPrefsProvider.getPrefs("DialogShowStatusKV")


    override fun buildActivityView(pop: PopupController, data: TitleContentCheckBoxDialogInfo, activity: PopupBase): PopupListener? {
        val key = pop.style.popName
        // A missing key reads as false, so a pop shows by default. If true is stored under its
        // popName, null is returned and nothing is built.
        val isShow = dialogStatusPrefs.getBoolean(key, false)
        return if (isShow) {
            null
        } else {
            TitleContentDialogWithCheckBoxPopView(pop, data, activity)
        }
    }

    /**
     * There is no Dialog variant for this payload.
     */
    override fun buildDialog(pop: PopupController, data: TitleContentCheckBoxDialogInfo, activity: Activity): Dialog? {
        return null
    }
}
