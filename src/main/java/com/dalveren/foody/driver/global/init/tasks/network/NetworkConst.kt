/*
 * Shared network helpers. The object holds a set of certificate pin strings and a lookup of one
 * named field in a Cookie header string. It also has a reader that copies a response body to text
 * without consuming the response.
 */
package com.dalveren.foody.driver.global.init.tasks.network

import app.log3.LogManager
import okhttp3.Response
import java.io.IOException

object NetworkConst {

    /**
     * Each entry uses the "sha256/" prefix form that OkHttp's CertificatePinner accepts.
     */
    val certificatePins =
        arrayOf(
            "sha256/u72teNhy+neYZo1VN77+DuOMrkEQv15sAQNsQUhNMUs=",
            "sha256/YLh1dUR9y6Kja30RrAn7JKnbQG/uEtLMkBgFF2Fuihg=",
            "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys=",
        )


    /**
     * 获取 Cookie 中的某个字段
     */
    fun findCookieValue(strCookies: String?, key: String?): String? {
        // Null or blank input on either side returns null before any splitting.
        if(strCookies.isNullOrBlank() || key.isNullOrBlank()){
            return null
        }else{
            // E.g. "a=1; Token=x" with key "token" returns "x", because names are trimmed and
            // compared ignoring case.
            val cookies = strCookies.split(";")
            if (cookies.isEmpty()){
                return null
            }
            cookies.forEach {
                // Splitting at the first '=' only keeps the rest of the value whole, so "k=a=b" gives
                // "a=b".
                val temp = it.split("=", limit = 2)
                // Pairs with no '=' are skipped, and the first matching name wins.
                if (temp.size >= 2 && temp[0].trim().equals(key, ignoreCase = true)){
                    return temp[1].trim()
                }
            }
            return null
        }
    }

    /**
     * 获取 response body 内响应数据
     */
    fun getResponseJson(response: Response, tag: String): String? {
        try {
            // peekBody copies up to Long.MAX_VALUE bytes into a separate body, so the caller can
            // still read the original response.
            val responseBody = response.peekBody(Long.MAX_VALUE)
            return responseBody.string()
        } catch (e: IOException) {
            LogManager.logError(tag) { "getResponseJson() >>> IOException while convert response to String:$e" }
            return null
        }
    }

}
