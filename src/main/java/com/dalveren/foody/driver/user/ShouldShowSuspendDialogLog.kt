/*
 * Function object that returns a constant message saying the suspend-account dialog should be
 * shown.
 */
package com.dalveren.foody.driver.user

object ShouldShowSuspendDialogLog : () -> String {
    override fun invoke(): String {
        return "should show suspend account dialog."
    }
}
