/*
 * Performs a mock login for a debug driver, and only in the test or uat environment. It checks the
 * stored driver id, claims the shared login-in-progress flag, asks the debug-only service for
 * tokens, and then runs the full login procedure with the driver id as the client id. Each failure
 * after the flag is claimed clears the flag before returning an error result.
 */
package com.dalveren.foody.driver.login.business

import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.driverdebugonly.service.MockLoginException
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.LoginConst
import logging.LoggerUtil
import app.login.model.ApiResult
import app.login.model.EmptyApiResult
import app.login.model.ErrorApiResult
import app.services.SpearServiceLoader

internal class ExecMockLoginAction {

    suspend fun run(): ApiResult<*> {
        // Any other environment name is refused before the login flag is touched, so there is
        // nothing to reset.
        if ("test" != GlobalConfig.instance.envName && "uat" != GlobalConfig.instance.envName) {
            return ErrorApiResult(
                IllegalStateException("can only invoke this api in test or uat env. currently:${GlobalConfig.instance.envName}"),
            )
        }
        // Zero or negative ids count as missing; for example, 0 gives the "empty driver id" error.
        val driverId = LoginConst.getLatestMockLoginDriverId()
        // validate: driver id
        if (driverId <= 0) {
            return ErrorApiResult(
                IllegalArgumentException("empty driver id"),
            )
        }

        // env: set lock
        if (!LoginServiceHelper.getLoginInProgress().compareAndSet(false, true)) {
            // concurrent requirement
            LoggerUtil.logFatal("LoginServiceHelper", ExecMockLoginLog1)
            // A login that is already running makes this call return an empty result rather than
            // an error, and the other flow's flag stays set.
            return EmptyApiResult()
        }

        LoggerUtil.logDebug("LoginServiceHelper", ExecMockLoginLog2(driverId))
        val debugOnlyService = SpearServiceLoader.getService(IDriverDebugOnly::class.java)
            ?: return ErrorApiResult(MockLoginException("fail to get debug only service"))
                .also { LoginServiceHelper.getLoginInProgress().set(false) }

        // step 1: mock tokens
        val mockTokens = runCatching {
            debugOnlyService.mockTokens(GlobalConfig.instance.apiUrl, driverId)
        }
        // A null success value also fails here; when there is no exception, the generic "unknown
        // error" is used instead.
        val tokenData = mockTokens.getOrNull()
            ?: return ErrorApiResult(
                mockTokens.exceptionOrNull() ?: MockLoginException("unknown error"),
            ).also { LoginServiceHelper.getLoginInProgress().set(false) }
        LoggerUtil.logDebug("LoginServiceHelper", ExecMockLoginLog3(tokenData))
        val tobToken = tokenData.tob_token

        // validate: tob_token
        if (tobToken.isNullOrBlank()) {
            // Null or whitespace-only tokens are rejected, and the flag is released first so that
            // later logins can start.
            LoginServiceHelper.getLoginInProgress().set(false)
            return ErrorApiResult(MockLoginException("empty mock tob token"))
        }

        // step 2: full procedure
        return LoginRepository
            .instance
            .execFullLoginProcedure(
                clientId = driverId.toString(),
                tobToken = tobToken,
                notifyLogin = true,
            )
    }
}
