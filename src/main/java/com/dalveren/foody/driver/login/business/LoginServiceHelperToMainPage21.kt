/*
 * Builds a log line with the init flag, which prints null when unknown.
 */
package com.dalveren.foody.driver.login.business

// reactsdk init
class RnSdkInitLogMessage(private val isRnSdkInit: Boolean?) : () -> String {
    override fun invoke() = "reactsdk init $isRnSdkInit"
}
