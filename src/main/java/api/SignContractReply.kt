package api

import app.net.ErrorResponse2

/**
 * Both reload fields default to 0 when the reply omits them.
 */
data class SignContractReply(
    @o9.c("reload_interval") val reloadInterval: Int = 0,
    @o9.c("reload_times") val reloadTimes: Int = 0
) : ErrorResponse2()
