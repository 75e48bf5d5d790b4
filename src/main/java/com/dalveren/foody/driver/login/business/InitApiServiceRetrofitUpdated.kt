/*
 * Builds the Retrofit update success log line lazily, reading the host from the client's
 * baseHttpUrl() at invoke time, not at construction.
 */
package com.dalveren.foody.driver.login.business

import apiclient.RetrofitClient

class InitApiServiceRetrofitUpdated( private val baseUrl: String,private val retrofit:RetrofitClient):()->String{
    override fun invoke(): String {
        return buildString {
            append("initApiService() >>> update Retrofit success, baseUrl:")
            append(baseUrl)
            append("\nhost[")
            append(retrofit.baseHttpUrl().host)
            append("]")
        }
    }
}
