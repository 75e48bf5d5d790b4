package app.popup3

import app.popup.PopupController

/**
 * Holder of popup callback handlers.
 */
class PopHandlers(
    val firstHandler: PopupController.OnResultListener?,
    val secondHandler: PopupController.OnCloseListener?,
    val thirdHandler: PopupController.OnOpenListener?
)
