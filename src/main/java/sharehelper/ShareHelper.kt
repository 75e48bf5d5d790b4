package sharehelper

import android.app.Activity
import app.media.picker2.PickerBridge
import app.share.ShareContent
import app.share.ShareResult2
import app.share.SharingPanelContent
import app.share.SharingPanelResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

/**
 * The share module's helper for one screen: hands each request to the app's provider and
 * answers JS with the provider's result.
 */
class ShareHelper(private val provider: PickerBridge) : ReactBaseModuleHelper() {

    fun share(activity: Activity, content: ShareContent, resolver: PromiseResolver<ShareResult2>) {
        provider.pickImage(activity, content, object : PickerBridge.SuccessCallback {
            override fun onSuccess(item: ShareResult2) = resolver.resolve(item)
        })
    }

    fun showSharingPanel(activity: Activity, content: SharingPanelContent, resolver: PromiseResolver<SharingPanelResult>) {
        provider.pickFile(activity, content, object : PickerBridge.ItemCallback {
            override fun onItem(item: SharingPanelResult) = resolver.resolve(item)
        })
    }
}
