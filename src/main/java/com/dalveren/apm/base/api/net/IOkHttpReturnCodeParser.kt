/*
 * Derives an optional Int return code from an OkHttp Response, its body text and its URL.
 */
package com.dalveren.apm.base.api.net

import okhttp3.Response

interface IOkHttpReturnCodeParser {
    fun parse(resp: Response, respBody: String?, url: String?): Int?
}
