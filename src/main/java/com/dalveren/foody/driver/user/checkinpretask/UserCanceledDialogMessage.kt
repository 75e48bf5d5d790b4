/*
 * Supplies a fixed log message for a dialog the user canceled.
 */
package com.dalveren.foody.driver.user.checkinpretask

object UserCanceledDialogMessage : () -> String {
    override fun invoke(): String {
        return "User canceled dialog"
    }
}
