/*
 * Logs out after a portal timeout, asking the logout flow for the portal and the caller's extra
 * action, then writes a warning.
 */
package com.dalveren.foody.driver.login.business

import com.dalveren.foody.driver.login.flow.LogoutFlow
import app.log3.LogManager as Logger

internal suspend fun logoutOnPortalTimeout(additionalActionForPortal: () -> Unit) {
    // The warning below is written only after execLogout returns; if it throws, no warning is
    // logged.
    LoginRepository.execLogout(
        LogoutFlow.LogoutParams(
            false,
            needPortal = true,
            additionalActionForPortal = additionalActionForPortal
        )
    )

    Logger.logWarning("LoginServiceHelper") { "timeoutWithPortal() >>> close LoginScope" }
}
