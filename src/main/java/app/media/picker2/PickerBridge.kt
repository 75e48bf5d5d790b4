/*
 * Contract for picking an image or a file from an Activity; instead of return values, results come
 * back through the nested callbacks, one callback type per operation.
 */
package app.media.picker2

import android.app.Activity
import app.share.ShareContent
import app.share.ShareResult2
import app.share.SharingPanelContent
import app.share.SharingPanelResult

interface PickerBridge{

    interface ItemCallback{
        fun onItem(item: SharingPanelResult);
    }

    interface SuccessCallback{
        fun onSuccess(item: ShareResult2);
    }

    fun pickImage(fragment2Activity: Activity, shareContent: ShareContent, success: SuccessCallback);
    fun pickFile(fragment2Activity: Activity, shareContent: SharingPanelContent, item: ItemCallback);
}
