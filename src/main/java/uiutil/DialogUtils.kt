package uiutil

import android.app.Activity
import androidx.annotation.MainThread
import app.popup3.PopRequest
import com.dalveren.foody.driver.login.ui.Utils
import dialog.ConfirmDialogInfo
import app.popup.PopupController
import zr.DialogPopWrapper
import vn.foody.delivery.R

object DialogUtils {

    /**
     * Show error dialog, with predefined dialogType and confirmText
     */
    @JvmStatic
    @MainThread
    fun showError(activity: Activity, content: String) {
        // Error dialogs use dialogType 1 with a localized title and close button, and pass no
        // listener.
        showConfirm(
            activity,
            Utils.getResString(R.string.error),
            content,
            dialogType = 1,
            positiveTxt = Utils.getResString(R.string.confirm_dialog_close_text)

        )
    }

    /**
     * Show confirm dialog to user
     *
     * @param activity is any activity in application
     * @param title title of dialog
     * @param content main body text of dialog
     * @param dialogType predefined dialog style
     * @param positiveTxt text of positive button
     * @param negativeTxt text of negative button
     * @param listener callback result for user click [positiveTxt], [negativeTxt]
     * @param cancelable user enable to cancel dialog manually if [cancelable] is true
     */
    @JvmStatic
    @MainThread
    fun showConfirm(
        activity: Activity,
        title: String = "",
        content: String,
        dialogType: Int = 3,
        positiveTxt: String = "",
        negativeTxt: String = "",
        listener: PopupController.OnResultListener? = null,
        cancelable: Boolean = true,
    ) {
        // A new wrapper is created on every call, and the dialog is shown through a PopRequest
        // named "ConfirmDialog".
        val dialogPopWrapper = DialogPopWrapper()
        // The listener is passed as firstHandler, so button results reach it. cancelable is
        // forwarded unchanged.
        val popRequest = PopRequest(
            activity = activity,
            popName = "ConfirmDialog",
            data = ConfirmDialogInfo(
                title = title,
                content = content,
                positiveTxt = positiveTxt,
                negativeTxt = negativeTxt,
                dialogType = dialogType
            ),
            cancelable = cancelable,
            firstHandler = listener
        )
        dialogPopWrapper.showPop(popRequest)
    }
}
