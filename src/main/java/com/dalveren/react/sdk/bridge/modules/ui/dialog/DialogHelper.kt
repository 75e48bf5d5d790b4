package com.dalveren.react.sdk.bridge.modules.ui.dialog

import android.app.Activity
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.react.sdk.bridge.protocol.PopupData
import com.dalveren.react.sdk.bridge.protocol.PopupResponse
import com.facebook.react.bridge.ReactApplicationContext

/** The screen's half of DialogModule: shows the popup JS asked for and answers the user's action. */
abstract class DialogHelper : ReactBaseModuleHelper() {

    abstract fun showDialog(
        activity: Activity,
        context: ReactApplicationContext,
        reactTag: Int,
        data: PopupData?,
        resolver: PromiseResolver<PopupResponse>?
    )
}
