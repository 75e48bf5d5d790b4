/*
 * Builds MaterialDialog instances and returns them already on screen. createDialog takes string
 * resource ids, tints both buttons with the primary color and passes button taps to a
 * ConfirmListener through DialogCallbackAdapter. showDialog and showDialogFull take optional text
 * and leave out each part that is missing.
 */
package app.livechat.sdk

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.afollestad.materialdialogs.MaterialDialog

internal object LiveChatDialogs {

    fun createDialog(
        context: Context,
        title: Int,
        content: Int,
        negativeText: Int,
        positiveText: Int,
        listener: ConfirmListener
    ): Dialog {
        val builder = LiveChatDialogBuilder(context)
        builder.title(title)
        builder.content(content)
        builder.positiveText(positiveText)
        builder.negativeText(negativeText)
        builder.positiveColor(context.resources.getColor(R.color.primary))
        builder.negativeColor(context.resources.getColor(R.color.primary))
        builder.callback(DialogCallbackAdapter(listener))
        // show() both builds and displays the dialog, so the caller never has to show it.
        return builder.show()
    }

    fun showDialog(
        context: Context,
        title: String?,
        content: String?,
        negativeText: Int,
        positiveText: Int,
        callback: MaterialDialog.ButtonCallback?
    ): Dialog {
        // Same as showDialogFull with cancelable fixed to true.
        return showDialogFull(context, title, content, negativeText, positiveText, callback, true)
    }

    fun showDialogFull(
        context: Context,
        title: String?,
        content: String?,
        negativeText: Int,
        positiveText: Int,
        callback: MaterialDialog.ButtonCallback?,
        cancelable: Boolean
    ): Dialog {
        val builder = MaterialDialog.Builder(context)
        builder.cancelable(cancelable)
        // A null or empty title is left out, so the !! that follows only runs on a non-empty
        // string.
        if (!TextUtils.isEmpty(title)) {
            builder.title(title!!)
        }
        if (!TextUtils.isEmpty(content)) {
            builder.content(content!!)
        }
        // A value of 0 means "no button": that button is not added.
        if (negativeText != 0) {
            builder.negativeText(negativeText)
        }
        if (positiveText != 0) {
            builder.positiveText(positiveText)
        }
        // Without a callback, button taps only close the dialog.
        if (callback != null) {
            builder.callback(callback)
        }
        return builder.show()
    }

    /**
     * Drops the dialog argument and forwards each button tap to the matching ConfirmListener
     * method.
     */
    private class DialogCallbackAdapter(
        private val listener: ConfirmListener
    ) : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            listener.onPositive()
        }

        override fun onNegative(dialog: MaterialDialog) {
            listener.onNegative()
        }
    }
}
