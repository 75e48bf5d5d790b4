/*
 * Shows a confirm dialog for a popup request from the web bridge and reports which button was
 * pressed through deliverResponse. doRequest checks the request and its popUp payload. It then
 * launches on the main dispatcher to build a ConfirmDialogInfo and listeners, wrap them in a
 * PopRequest for the top activity, and hand it to DialogPopWrapper. The listeners call
 * sendClickResult, which turns a ClickType into the response's numeric code.
 */
package com.dalveren.foody.driver.hybrid.bridge

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.web.sdk.bridge.protocol.popup.ShowPopupRequest
import com.dalveren.web.sdk.bridge.protocol.popup.ShowPopupResponse
import app.concurrent.HandlerDispatchers
import dialog.ConfirmDialogInfo
import zr.DialogPopWrapper
import app.debug.ForegroundMonitor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.popup.PopupController
import popupbridge.ShowPopupBridgeModule
import app.popup3.PopRequest

class PopWindowModule(context: Context) : ShowPopupBridgeModule(context) {

    /**
     * A null request or a missing popUp only logs a fatal entry and returns, so nothing is
     * delivered back for that call.
     */
    override fun doRequest(request: ShowPopupRequest?) {
        if (request == null) {
            LogManager.logFatal("PopWindowModule") { "[onBridgeCalled] request empty" }
            return
        }
        // We always show as dialog.
        val popUp = request.popUp

        if (popUp == null) {
            LogManager.logFatal("PopWindowModule") { "[onBridgeCalled] popUpData empty" }
            return
        }
        // doRequest returns before the dialog exists; null text fields become empty strings before
        // they reach ConfirmDialogInfo.
        GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
            val dialogInfo =
                ConfirmDialogInfo(
                    title = popUp.title.orEmpty(),
                    content = popUp.message.orEmpty(),
                    positiveTxt = popUp.okText.orEmpty(),
                    negativeTxt = popUp.cancelText.orEmpty(),
                    // 3 when there is no title to show, 1 otherwise
                    dialogType = if (popUp.title.isNullOrBlank()) 3 else 1,
                )
            val onOKClickListener =
                object : PopupController.OnResultListener {
                    override fun onResult(
                        popup: PopupController?,
                        which: Int,
                        result: JsonObject?,
                    ) {
                        // For example, which = -1 reports OK (code 0), -2 reports CANCEL (code 1),
                        // and any other value, such as 0, reports OTHER (code 2).
                        when (which) {
                            -2 -> sendClickResult(ClickType.CANCEL)
                            -1 -> sendClickResult(ClickType.OK)
                            else -> sendClickResult(ClickType.OTHER)
                        }
                    }
                }
            val onCancelListener =
                object : PopupController.OnOpenListener {
                    override fun onOpen(popup: PopupController?) {
                        sendClickResult(ClickType.CANCEL)
                    }
                }
            val onDismissListener =
                object : PopupController.OnCloseListener {
                    override fun onClose(popup: PopupController?) {
                    }
                }
            val request =
                PopRequest(
                    "JsBridge", dialogInfo,
                    firstHandler = onOKClickListener,
                    secondHandler = onDismissListener,
                    thirdHandler = onCancelListener,
                    activity = ForegroundMonitor.awaitTopActivity(),
                )

            val pop = DialogPopWrapper()
            pop.showPop(request)
        }
    }

    /**
     * The type values are the numbers the web side receives, so renumbering changes the response.
     */
    enum class ClickType(val type: Int) {
        OK(0),
        CANCEL(1),
        OTHER(2),
    }

    /**
     * Each call builds a new ShowPopupResponse carrying only the button code.
     */
    fun sendClickResult(type: ClickType) {
        deliverResponse(ShowPopupResponse().withButtonClicked(type.type))
    }
}
