/*
 * Function object that returns a constant message saying the suspend-account dialog is really
 * being shown.
 */
package com.dalveren.foody.driver.user

object RealShowSuspendDialogLog : () -> String {
    override fun invoke(): String {
        return "real show suspend account dialog."
    }
}
