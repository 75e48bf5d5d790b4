/*
 * Runs a full logout: the repository's logout flow first, then cancellation of every outstanding
 * network request, with warnings logged around the cancellation.
 */
package com.dalveren.foody.driver.login.business

import app.log3.LogManager
import app.services.SpearServiceLoader

import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.login.flow.LogoutFlow

internal suspend fun logoutAll(
    clearLoginParams: Boolean,
    portal: Boolean,
    additionalActionForPortal: (() -> Unit)?
) {
    val logoutParams = LogoutFlow.LogoutParams(clearLoginParams, portal, additionalActionForPortal)
    // The logout flow runs before requests are cancelled, and all three arguments are passed into
    // it unchanged.
    LoginRepository.execLogout(logoutParams)

    LogManager.logWarning("LoginServiceHelper", LogoutCloseLoginScope)
    // If the loader returns null, cancellation is skipped but the next warning is still logged.
    SpearServiceLoader.getService(INetworkService::class.java)?.cancelAll()
    LogManager.logWarning("LoginServiceHelper", LogoutCancelAllRequestsLog)
}
