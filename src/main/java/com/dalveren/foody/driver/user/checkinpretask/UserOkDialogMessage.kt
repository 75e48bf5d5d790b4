/*
 * Supplies a fixed log message for a dialog the user confirmed.
 */
package com.dalveren.foody.driver.user.checkinpretask

object UserOkDialogMessage : () -> String {

    override fun invoke(): String {
        return "User Ok dialog"
    }
}
