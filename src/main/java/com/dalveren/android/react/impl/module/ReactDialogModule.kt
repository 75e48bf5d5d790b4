/*
 * Plugs a helper whose showDialog has an empty body into the shared DialogModule, so popups routed
 * through it show nothing. showPopup forwards to the parent.
 */
package com.dalveren.android.react.impl.module

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.ui.dialog.DialogHelper
import com.dalveren.react.sdk.bridge.modules.ui.dialog.DialogModule
import com.dalveren.react.sdk.bridge.protocol.PopupData
import com.dalveren.react.sdk.bridge.protocol.PopupResponse

class ReactDialogModule(reactContext: ReactApplicationContext) :
    DialogModule(reactContext) {

    private class ReactDialogHelper : DialogHelper() {
        override fun showDialog(
            activity: Activity,
            context: ReactApplicationContext,
            reactTag: Int,
            data: PopupData?,
            resolver: PromiseResolver<PopupResponse>?
        ) {

        }
    }

    /**
     * Builds a new helper on each call; the host is not used.
     */
    override fun initHelper(host: IReactHost?): DialogHelper {
        return ReactDialogHelper()
    }

    @ReactMethod
    override fun showPopup(
        reactTag: Int,
        popup: String?,
        promise: Promise?
    ) {
        super.showPopup(reactTag, popup, promise)
    }
}
