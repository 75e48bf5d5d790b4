/*
 * Suspends on LoginServiceHelper's mock login and hands back its ApiResult unchanged; the
 * CoroutineScope receiver is never used here.
 */
package com.dalveren.foody.driver.login.viewmodule

import app.login.model.ApiResult
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.startMockLoginResult(): ApiResult<*> {
    return LoginServiceHelper.execMockLogin()
}
