package com.dalveren.sdk.modules.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import callback.ResultCallback

/**
 * The dialog module the live chat SDK registers (LiveChatSdk's registry): a platform alert dialog.
 */
class DialogModuleImpl : DialogModule {

    override fun showDialog(activity: Activity, message: DialogMessage, callback: ResultCallback<Int>?) {
        val builder = AlertDialog.Builder(activity)
            .setMessage(message.message)
            .setCancelable(message.cancelable)
            .setOnCancelListener { callback?.onResult(2) }
        if (message.positiveText != null) {
            builder.setPositiveButton(message.positiveText) { _, _ -> callback?.onResult(1) }
        }
        if (message.negativeText != null) {
            builder.setNegativeButton(message.negativeText) { _, _ -> callback?.onResult(0) }
        }
        builder.show()
    }
}
