/*
 * Builds an initApiService error log line only when invoked, so formatting stays lazy.
 */
package com.dalveren.foody.driver.login.business

class InitApiServiceErrorMessage2(private val errMsg: String):()->String{
    override fun invoke(): String {
        return buildString {
            append("initApiService() >>> ")
            append(errMsg)
        }
    }

}
