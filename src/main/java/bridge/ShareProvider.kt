/*
 * Answers both picker bridge requests by passing a description of the request to showTodo, then
 * invoking the given callback before returning.
 */
package bridge

import android.app.Activity
import app.media.picker2.PickerBridge
import app.share.ShareContent
import app.share.ShareResult2
import app.share.SharingPanelContent
import app.share.SharingPanelResult
import app.startup.showTodo

// Sharing is not implemented: each request is only logged and answered with code 0.
class ShareProvider : PickerBridge {
    override fun pickImage(activity: Activity, sharingDataMessage: ShareContent, callback: PickerBridge.SuccessCallback) {
        // The text embeds the request's string form, so its toString decides what showTodo
        // receives.
        showTodo("ShareProvider", "shareData(), $sharingDataMessage")
        callback.onSuccess(ShareResult2(0))
    }

    override fun pickFile(activity: Activity, showSharingPanelMessage: SharingPanelContent, callback: PickerBridge.ItemCallback) {
        showTodo("ShareProvider", "showSharingPanel(), $showSharingPanelMessage")
        // pickFile replies through the item callback with a SharingPanelResult, not through the
        // success callback.
        callback.onItem(SharingPanelResult(0))
    }
}
