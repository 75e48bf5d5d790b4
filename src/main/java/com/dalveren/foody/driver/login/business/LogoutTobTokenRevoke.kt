/*
 * Revokes the tob token using the stored client id and token, and logs success at debug level or
 * failure as fatal.
 */
package com.dalveren.foody.driver.login.business

import app.log3.LogManager

internal suspend fun logoutTobTokenRevoke() {
    val logoutResultTob = LoginRepository.execToBTokenLogout(
        LoginRepository.getLoginData().clientId,
        LoginRepository.getLoginData().token
    )
    if (logoutResultTob.isSuccess()) {
        LogManager.logDebug("LoginServiceHelper", LogoutTobTokenSuccess)
    } else {
        LogManager.logFatal("LoginServiceHelper", LogoutTobTokenFailure)
    }
    // The TCP disconnect runs whether or not the revoke succeeded.
    LoginRepository.execTcpDisconnect()
}
