/*
 * Restarts the app when the popup reports result -1. Every other result, and any data, is ignored.
 */
package com.dalveren.foody.driver.react.module

import app.popup.PopupController
import com.google.gson.JsonObject
import com.dalveren.foody.driver.global.ReLaunchUtils

class ReLaunchDialogCallback : PopupController.OnResultListener {
    override fun onResult(popup: PopupController?, result: Int, data: JsonObject?) {
        if (result == -1) {
            ReLaunchUtils.relaunchApp()
        }
    }
}
