/*
 * Holds the arguments for a full login and, when run, passes them unchanged to the repository's
 * full login procedure, returning its result as is.
 */
package com.dalveren.foody.driver.login.business

import app.login.model.ApiResult

internal class ExecFullLoginProcedureResultAction(
    private val clientId: String,
    private val tobToken: String,
    private val notifyLogin: Boolean,
) {

    suspend fun run(): ApiResult<*> {
        return LoginRepository
            .execFullLoginProcedure(
                clientId,
                tobToken,
                notifyLogin,
            )
    }
}
