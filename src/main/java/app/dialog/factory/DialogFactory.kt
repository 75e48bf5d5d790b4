package app.dialog.factory

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import app.dialog2.DialogContent

/**
 * Contract pattern for dialog factory.
 */
interface DialogFactory {
    /**
     * The signature forces a non-null Dialog. The listener goes to the implementation as given.
     */
    fun createDialog(
        contextActivity: Context,
        content: DialogContent,
        listener: DialogInterface.OnClickListener
    ): Dialog
}
