/*
 * Shows two dialogs through DialogManager on whichever activity is in the foreground, passing
 * empty callbacks so nothing happens after they are dismissed.
 */
package com.dalveren.foody.driver.test.popmanager

import android.app.Activity
import com.dalveren.foody.driver.ui.DialogManager
import app.debug.ForegroundMonitor

object PopTestCase {
    fun getCurrentActivity(): Activity? {
        return ForegroundMonitor.getTopActivity()
    }

    fun low() {
        DialogManager.showNoConnectionDialog(getCurrentActivity()) {}
    }

    fun mid() {
        DialogManager.showPermissionSecondaryDialog(getCurrentActivity(), {}, {})
    }
}
