package com.dalveren.foody.driver.login.business

import com.dalveren.foody.driver.login.flow.LogoutFlow
import logging.Logger

internal suspend fun logoutOnPortalTimeout(additionalActionForPortal: () -> Unit) {
    // Always logs out as a ToB-token login; the log follows only if execLogout returns.
    LoginRepository.execLogout(
        LogoutFlow.LogoutParams(
            false,
            isTobTokenLogin = true,
            additionalActionForPortal
        )
    )

    Logger.log3LogW("LoginServiceHelper") { "timeoutWithPortal() >>> close LoginScope" }
}
