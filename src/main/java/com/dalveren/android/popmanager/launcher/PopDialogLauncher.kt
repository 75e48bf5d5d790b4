/*
 * Shows a popup as a Dialog built by the PopBuilder that the IPopManager service returns for this
 * launcher. The host activity from the request is observed from construction, so its destruction
 * calls hidePop. Cancel, dismiss and a failed build all pass through reportHidden, which fires the
 * dismiss listener and stops observing; cancel and dismiss also send one tracking event each.
 */
package com.dalveren.android.popmanager.launcher

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.popup3.PopRequest
import app.services.SpearServiceLoader
import app.tracking5.EventTracker
import com.dalveren.android.popmanager.IPopManager

internal class PopDialogLauncher(popInfo: PopRequest) : BaseLifecyclePopLauncher(popInfo) {

    override val isShowing: Boolean
        get() = isActivityValid(activity)

    /**
     * Resolved on first use in show and cached afterwards, including a null result.
     */
    private val popManagerLazy = lazy {
        SpearServiceLoader.getService(
            IPopManager::class.java
        )
    }
    private val popManager
        get() = popManagerLazy.value

    private var dialog: Dialog? = null

    init {
        registerLifecycleObserver(popInfo.activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun hidePop() {
        // Dismissing runs the dismiss listener set in show, which does the reporting; with the
        // activity gone, the report is made here directly.
        if (isActivityValid(activity)) {
            dialog?.dismiss()
        } else {
            logFatal("PopDialogLauncher") {
                "[${with(EventTracker) { style.formatSizeKey() }}][hidePop] state error, recall onHide directly"
            }
            reportHidden()
        }
    }

    override fun show() {
        dialog = popManager?.getPopBuilder(this)?.createDialog(this)?.apply {
            setCancelable(style.cancelable)
            // Android dismisses a dialog after cancelling it, so a cancel leads to both
            // reportCancel and reportDismiss.
            setOnCancelListener {
                reportCancel()
            }
            setOnShowListener {
                showListener?.onTap(this@PopDialogLauncher)
            }
            setOnDismissListener {
                reportDismiss()
            }
            show()
        }
        // Null when the service, the builder or the dialog is missing; the hide is reported right
        // away so callers still get onDismiss.
        if (dialog == null) {
            reportHidden()
            logInfo("PopDialogLauncher") {
                "[${with(EventTracker) { style.formatSizeKey() }}][showPop] fail, please check PopInitConfig and PopBuilder"
            }
        }
    }

    private fun reportCancel() {
        reportHidden()
        EventTracker.dispatchPrimary(this)
    }

    private fun reportDismiss() {
        reportHidden()
        EventTracker.dispatchSecondary(this)
    }

    private fun reportHidden() {
        hideListener?.onDismiss(this)

        unregisterLifecycleObserver(activity)
    }
}
