/*
 * Builds a debug message saying the next page is auto-loaded.
 */
package com.dalveren.foody.driver.ar

internal object AutoLoadNextPageLog : Function0<String> {
    override fun invoke(): String = "onFetchListFinish() >>> already bottom of list, auto loading next page"
}
