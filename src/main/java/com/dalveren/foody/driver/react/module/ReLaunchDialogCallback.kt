package com.dalveren.foody.driver.react.module

import app.popup.PopupController
import app.popupdata.PopupData
import com.dalveren.foody.driver.global.ReLaunchUtils

class ReLaunchDialogCallback : PopupController.OnResultListener {
    override fun onResult(popup: PopupController, result: Int, data: PopupData?) {
        // Only result -1 relaunches; any other result leaves the app running.
        if (result == -1) {
            ReLaunchUtils.instance.relaunchApp()
        }
    }
}
