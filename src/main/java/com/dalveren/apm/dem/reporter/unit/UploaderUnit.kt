package com.dalveren.apm.dem.reporter.unit

import com.dalveren.apm.base.thread.WaitCondition
import com.dalveren.apm.dem.reporter.DemReporterEnv

/**
 * The DEM report server the reporter talks to, and the endpoint of each call: token login, config
 * fetch, and the JSON, batch JSON and file uploads per report tag. [hasInit] resumes once the
 * server is set.
 */
object UploaderUnit {

    val hasInit = WaitCondition()

    /** Base URL without a trailing slash; the LIVE server unless the app gives another. */
    var url: String = DemReporterEnv.LIVE
        private set

    var authKey: String = ""
        private set

    fun initUnit(authKey: String, url: String?) {
        this.authKey = authKey
        if (!url.isNullOrBlank()) this.url = url.trimEnd('/')
        hasInit.resume()
    }

    val authLogin: String
        get() = "$url/api/v1/auth/login"

    fun configFetch(): String = "$url/api/v1/config/fetch"

    fun uploadJson(tag: String): String = "$url/api/v1/report/json/$tag"

    fun uploadBatchJson(tag: String): String = "$url/api/v1/report/batch_json/$tag"

    fun uploadFile(tag: String): String = "$url/api/v1/report/file/$tag"
}
