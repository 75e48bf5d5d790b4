/*
 * Runs the full login procedure for the login page, passing true and the "LoginPage" tag.
 */
package com.dalveren.foody.driver.login.viewmodule

import app.login.model.ApiResult
import com.dalveren.foody.driver.login.business.LoginServiceHelper

suspend fun LoginViewModule.execFullLoginForLoginPage(): ApiResult<*> {
    return LoginServiceHelper.execFullLoginProcedure(true, "LoginPage")
}
