package com.dalveren.foody.driver.login.business

import app.login.model.ApiResult

internal class ExecFullLoginProcedureLog5(private val result: ApiResult<*>) : () -> String {
    override fun invoke(): String {
        // Only the success flag is printed, not the payload or error.
        return "execFullLoginProcedure() >>> tob token result[${result.isSuccess()}]"
    }
}
