/*
 * Derives an optional Int return code from a TcpResponse, its body text and an error message.
 */
package com.dalveren.apm.base.api.net

import app.net2.TcpResponse

interface IOkTcpReturnCodeParser {
    fun parse(response: TcpResponse, respBody: String?, errorMessage: String?): Int?
}
