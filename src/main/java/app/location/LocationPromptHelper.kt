/*
 * Throttles and shows the high-accuracy location dialog. shouldPrompt allows a prompt when
 * fromSettings is set or at least 60 000 ms have passed since lastPromptTime. showLocationPrompt
 * restarts that window on each prompt not coming from settings.
 */
package app.location

import android.app.Activity
import android.content.Context
import app.livechat.sdk.ConfirmListener
import app.livechat.sdk.LiveChatDialogs
import app.livechat.sdk.StringResources
import com.google.gson.JsonObject

class LocationPromptHelper {
    /**
     * 0 means never prompted, so the first shouldPrompt call passes.
     */
    var lastPromptTime = 0L

    fun getPromptHint(context: Context): String {
        return context.resources.getString(StringResources.sp_to_allow_location_hint)
    }

    fun showLocationPrompt(
        context: Context,
        fromNativePrompt: Boolean,
        fromSettings: Boolean,
        callback: LocationResultCallback
    ) {
        if (!shouldPrompt(fromSettings)) {
            callback.onResult(false)
            return
        }

        val metadata = JsonObject()
        metadata.addProperty("last_page", if (fromNativePrompt)
            "location_service_native_prompt"
        else
            "others")

        LiveChatDialogs.createDialog(
            context,
            StringResources.sp_tips,
            StringResources.sp_location_enable_high_accuracy,
            StringResources.sp_ignore,
            StringResources.sp_settings,
            PromptCallbackAdapter(callback)
        )

        // Prompts coming from settings do not restart the throttle window.
        if (!fromSettings) {
            lastPromptTime = System.currentTimeMillis()
        }
    }

    fun updatePromptTime(backgroundEnabled: Boolean) {
        // The controller passes its fromSettings flag here, so only flows that did not come from
        // settings restart the window.
        if (!backgroundEnabled) {
            lastPromptTime = System.currentTimeMillis()
        }
    }

    fun shouldPrompt(fromSettings: Boolean): Boolean {
        // Example: lastPromptTime 1 000 and now 50 000 gives 49 000, which is below 60 000, so
        // this is false unless fromSettings is set.
        return fromSettings || System.currentTimeMillis() - lastPromptTime >= 60000
    }

    fun onPromptResult(success: Boolean) {
    }

    fun onPromptStart(activity: Activity) {
    }

    /**
     * The mapping is inverted: onPositive reports false and onNegative reports true. The
     * controller treats true as "open settings".
     */
    class PromptCallbackAdapter(private val callback: LocationResultCallback) : ConfirmListener {
        override fun onPositive() {
            callback.onResult(false)
        }

        override fun onNegative() {
            callback.onResult(true)
        }
    }
}
