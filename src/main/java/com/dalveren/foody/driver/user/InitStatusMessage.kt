/*
 * Builds, when invoked, a log message with the drawer menu's current status, which may be null.
 */
package com.dalveren.foody.driver.user

import com.dalveren.foody.driver.ui.menu.DrawerMenuStatus

object InitStatusMessage : () -> String {
    override fun invoke(): String {
        val status = DrawerMenuStatus.statusLiveData.value
        return "finishRegistration() >>>> init status = $status"
    }
}
