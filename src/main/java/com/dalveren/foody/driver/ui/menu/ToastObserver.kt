/*
 * Shows each incoming message as a short toast through the app context.
 */
package com.dalveren.foody.driver.ui.menu

import android.widget.Toast
import app.debug.AppContextHolder
import com.dalveren.foody.driver.widgets.ToastUtil

class ToastObserver(private val fragment: DrawerMenuFragment) {

    operator fun invoke(toastStr: String) {
        // Messages are dropped while the fragment is not visible.
        if (fragment.isVisible) {
            ToastUtil.showToast(AppContextHolder.getAppContext(), toastStr, Toast.LENGTH_SHORT)
        }
    }

}
