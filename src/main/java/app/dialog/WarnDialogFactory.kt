/*
 * Builds a non-cancelable warning dialog with a warning icon, the rationale message, and positive
 * and negative buttons whose clicks are forwarded to the caller's listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import app.dialog.factory.DialogFactory
import app.dialog2.DialogArguments
import com.dalveren.foody.driver.widgets.CommonDialog
import vn.foody.delivery.R

/**
 * WARN DIALOG
 */
class WarnDialogFactory : DialogFactory {

    override fun createDialog(
        context: Context,
        config: DialogArguments,
        listener: DialogInterface.OnClickListener
    ): Dialog {
        return CommonDialog.Builder.IconMessageBuilder().run {
            setIcon(R.drawable.dialog_icon_warn)
            message(config.rationaleMsg)
            setCancelable(false)
            // Each button reports the standard DialogInterface constant and ignores the builder's
            // own which argument, so a single listener can tell the buttons apart.
            setPositiveBtn(config.positiveText, { d, _ -> listener.onClick(d, DialogInterface.BUTTON_POSITIVE) })
            setNegativeBtn(config.negativeText, { d, _ -> listener.onClick(d, DialogInterface.BUTTON_NEGATIVE) })
            create(context)
        }
    }
}
