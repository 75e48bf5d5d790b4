/*
 * Builds a log message from the drawer menu's status, read each time it is invoked, so later
 * status changes show up.
 */
package com.dalveren.foody.driver.user

import com.dalveren.foody.driver.ui.menu.DrawerMenuStatus

object UpdateStatusMessage : () -> String {
    override fun invoke(): String {
        val status =
            DrawerMenuStatus.statusLiveData.value
        return "finishRegistration() >>>> update status = $status"
    }
}
