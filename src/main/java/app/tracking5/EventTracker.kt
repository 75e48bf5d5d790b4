/*
 * Routes popup events to handlers held in a controller's config and builds name:id keys for
 * popups. Each dispatch is a null-safe chain, so a null controller, config or handler skips the
 * call. Errors are rethrown in the foreground and otherwise go to the global reporter.
 */
package app.tracking5

import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter
import app.popup.PopupController
import app.popup3.PopParcelableInfo
import app.popup3.PopRequest
import com.google.gson.JsonObject

internal object EventTracker {
    fun dispatchPrimary(entry: PopupController?) {
        entry?.config?.thirdHandler?.onOpen(entry)
    }

    fun dispatchSecondary(entry: PopupController?) {
        entry?.config?.secondHandler?.onClose(entry)
    }

    fun dispatchResult(entry: PopupController?, code: Int, payload: JsonObject? = null) {
        entry?.config?.firstHandler?.onResult(entry, code, payload)
    }

    fun PopupController.buildKey(): String = style.formatSizeKey()

    /**
     * For popName "home" and popId 3, the key is "home:3".
     */
    fun PopRequest.formatBoundsKey(): String = popName + ":" + popId

    fun PopParcelableInfo.formatSizeKey(): String = popName + ":" + popId

    // Rethrows when the flag is set, otherwise hands the error to the reporter.
    fun Throwable.reportError() {
        if (AppContextHolder.accessors.isForeground()) throw this
        GlobalErrorReporter.report(this)
    }
}
