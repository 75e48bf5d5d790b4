/*
 * Supplies lazily built log text saying the action content list request failed.
 */
package com.dalveren.foody.driver.ar

private object FetchActionContentListReqFailedMsg : () -> String {
    override fun invoke() = "fetchActionContentList() >>> req failed"
}
