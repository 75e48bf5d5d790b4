/*
 * Extracts a numeric return code from an OkHttp response by passing the body text to the JSON
 * parser it extends, which is configured with a list of key names (three by default); a null body
 * gives null without parsing.
 */
package com.dalveren.apm.okhttp3.code

import com.dalveren.apm.base.api.net.IOkHttpReturnCodeParser
import com.dalveren.apm.net.code.JsonReturnCodeParser
import okhttp3.Response

class DefaultReturnCodeParser @JvmOverloads constructor(
        codeKey: List<String> = arrayListOf(
                "code",
                "A-Rsp-Code",
                "errcode"
        )
) : JsonReturnCodeParser(codeKey),
        IOkHttpReturnCodeParser {

    override fun parse(
            resp: Response,
            respBody: String?,
            url: String?
    ): Int? {
        return respBody?.let {
            parse(it)
        }
    }

}
