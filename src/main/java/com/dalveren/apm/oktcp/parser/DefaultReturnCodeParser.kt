/*
 * Adapts the JSON return-code parser to TCP responses by parsing the body text, passing the key
 * names to the superclass.
 */
package com.dalveren.apm.oktcp.parser

import app.net2.TcpResponse
import com.dalveren.apm.base.api.net.IOkTcpReturnCodeParser
import com.dalveren.apm.net.code.JsonReturnCodeParser

class DefaultReturnCodeParser constructor(
    codeKey: List<String> = arrayListOf("code", "A-Rsp-Code", "errcode")
) : JsonReturnCodeParser(codeKey), IOkTcpReturnCodeParser {

    override fun parse(response: TcpResponse, body: String?, extra: String?): Int? {
        // A null body returns null, and response and extra are never read.
        return body?.let {
            parse(it)
        }
    }
}
