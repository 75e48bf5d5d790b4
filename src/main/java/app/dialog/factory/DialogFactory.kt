/*
 * Contract that turns a context, dialog arguments and a click listener into a built Dialog.
 */
package app.dialog.factory

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import app.dialog2.DialogArguments

/**
 * Contract pattern for dialog factory.
 */
interface DialogFactory {
    fun createDialog(
        contextActivity: Context,
        content: DialogArguments,
        listener: DialogInterface.OnClickListener
    ): Dialog
}
