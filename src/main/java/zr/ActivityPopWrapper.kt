/*
 * Builds activity-style pops from a PopRequest, checking the request before wrapping it in a
 * PopActivityLauncher.
 */
package zr

import app.popup.PopupController
import app.popup3.PopRequest
import com.dalveren.android.popmanager.launcher.PopActivityLauncher
import com.dalveren.foody.driver.popmanager.wrapper.PopWrapper

class ActivityPopWrapper : PopWrapper() {

    /**
     * The check only logs, so a launcher is returned even for a blank name.
     */
    override fun createPop(popInfo: PopRequest): PopupController {
        validatePopInfo(popInfo)
        return PopActivityLauncher(popInfo)
    }

    /**
     * A name of only whitespace also counts as blank.
     */
    fun validatePopInfo(popInfo: PopRequest) {
        if (popInfo.popName.isBlank()) {
            logError("create activity pop failed because pop info is invalid. popName = ${popInfo.popName}, data = ${popInfo.data}")
        }
    }
}
