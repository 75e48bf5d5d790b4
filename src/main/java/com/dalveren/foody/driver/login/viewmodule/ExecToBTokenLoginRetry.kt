/*
 * Reusable callback that calls LoginServiceHelper.triggerFlowIfNotRunning with true and false when
 * invoked.
 */
package com.dalveren.foody.driver.login.viewmodule

import com.dalveren.foody.driver.login.business.LoginServiceHelper

object ExecToBTokenLoginRetry : () -> Unit {
    override fun invoke() {
        LoginServiceHelper.triggerFlowIfNotRunning(true, false)
    }
}
