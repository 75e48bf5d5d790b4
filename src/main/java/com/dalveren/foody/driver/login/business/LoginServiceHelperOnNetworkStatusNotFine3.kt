/*
 * Logs a warning, then has the repository switch to a fake login state.
 */
package com.dalveren.foody.driver.login.business

import app.log3.LogManager

internal suspend fun fakeLoginOnNetworkStatusNotFine() {
    LogManager.logWarning("LoginServiceHelper") {
        "onNetworkStatusNotFine() >>> switch to fake login state"
    }

    LoginRepository.execFakeLogin()
}
