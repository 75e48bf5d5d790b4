package progress

import errors.ErrorData

/**
 * Shows and hides the message dialog of one screen for the progress bridge.
 */
interface DialogPresenter {
    fun showError(errorData: ErrorData?)
    fun hide()
}
