/*
 * Shows error and message text in a progress-text dialog tied to one activity. The presenter keeps
 * one dialog reference, which each new message replaces and which hide dismisses.
 */
package bridge

import android.app.Activity
import app.dialog.ProgressTextDialog
import app.util.isActivityGone
import errors.ErrorData
import progress.DialogPresenter

class MessageDialogPresenter(val activity: Activity) : DialogPresenter {

    private var dialog: ProgressTextDialog? = null
    override fun showError(errorData: ErrorData?) {
        // A null error or a null message both become an empty message.
        showMessageDialog((errorData?.message ?: ""))
    }

    fun showMessageDialog(message: String?) {
        // A visible earlier dialog is dismissed first, so a new message never stacks over an old
        // one.
        dialog?.let {
            if (it.isShowing) {
                dialog?.dismiss()
            }
        }
        val builder = ProgressTextDialog.Builder(activity)
        builder.setMessage(message ?: "")
        dialog = builder.build()
        // The dialog is built and stored even when the activity is gone, but it is only shown
        // otherwise.
        if (!isActivityGone(activity)) {
            dialog?.show()
        }
    }

    override fun hide() {
        dialog?.dismiss()
    }
}
