package app.livechat.sdk

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.dalveren.materialdialogs.MaterialDialog

internal object LiveChatDialogs {

    /**
     * title, content and both button texts are resource ids. Both button colours come from
     * R.color.primary. Presses reach listener through DialogCallbackAdapter.
     */
    fun createDialog(
        context: Context,
        title: Int,
        content: Int,
        negativeText: Int,
        positiveText: Int,
        listener: ConfirmListener
    ): Dialog {
        val builder = LiveChatDialogBuilder(context)
        builder.s(title)
        builder.f(content)
        builder.p(positiveText)
        builder.l(negativeText)
        builder.n(context.resources.getColor(R.color.primary))
        builder.j(context.resources.getColor(R.color.primary))
        builder.b(DialogCallbackAdapter(listener))
        return builder.r()
    }

    fun showDialog(
        context: Context,
        title: String?,
        content: String?,
        negativeText: Int,
        positiveText: Int,
        callback: MaterialDialog.e_2?
    ): Dialog {
        // Always builds a cancelable dialog.
        return showDialogFull(context, title, content, negativeText, positiveText, callback, true)
    }

    /**
     * A null or empty title or content is left out. A button text of 0 means that button is not
     * set, and a null callback sets none.
     */
    fun showDialogFull(
        context: Context,
        title: String?,
        content: String?,
        negativeText: Int,
        positiveText: Int,
        callback: MaterialDialog.e_2?,
        cancelable: Boolean
    ): Dialog {
        val builder = MaterialDialog.d(context)
        builder.d(cancelable)
        if (!TextUtils.isEmpty(title)) {
            builder.t(title!!)
        }
        if (!TextUtils.isEmpty(content)) {
            builder.g(content!!)
        }
        if (negativeText != 0) {
            builder.l(negativeText)
        }
        if (positiveText != 0) {
            builder.p(positiveText)
        }
        if (callback != null) {
            builder.b(callback)
        }
        return builder.r()
    }

    /**
     * Its b override calls onPositive, and its d override calls onNegative.
     */
    private class DialogCallbackAdapter(
        private val listener: ConfirmListener
    ) : MaterialDialog.e_2() {
        override fun b(dialog: MaterialDialog) {
            listener.onPositive()
        }

        override fun d(dialog: MaterialDialog) {
            listener.onNegative()
        }
    }
}
