/*
 * Builds dialog-style pops from a PopRequest, checking it before wrapping it in a
 * PopDialogLauncher.
 */
package zr

import app.popup.PopupController
import app.popup3.PopRequest
import com.dalveren.android.popmanager.launcher.PopDialogLauncher
import com.dalveren.foody.driver.popmanager.wrapper.PopWrapper

class DialogPopWrapper : PopWrapper() {

    /**
     * The checks only log, so a launcher is returned even when both fail.
     */
    override fun createPop(popInfo: PopRequest): PopupController {
        validatePopInfo(popInfo)
        return PopDialogLauncher(popInfo)
    }

    /**
     * Runs two independent checks, so a request can log two errors at once: a missing activity and
     * a blank name.
     */
    fun validatePopInfo(popInfo: PopRequest) {
        if (popInfo.activity == null) {
            logError("create dialog pop failed because activity is null.")
        }
        if (popInfo.popName.isBlank()) {
            logError("create dialog pop failed because pop info is invalid. popName = ${popInfo.popName}, data = ${popInfo.data}")
        }
    }
}
