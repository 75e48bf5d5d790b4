/*
 * Supplies log text saying a list fetch failure may come from an expired CliKey.
 */
package com.dalveren.foody.driver.ar

private object FetchListFailureCliKeyMsg : () -> String {
    override fun invoke(): String {
        return "onFetchListFailure() >>> may caused by CliKey expired, retry with send tob token login"
    }
}
