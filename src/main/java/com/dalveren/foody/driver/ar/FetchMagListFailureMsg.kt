/*
 * Log text for a failed list fetch, with the message count and the throwable's string form
 * appended.
 */
package com.dalveren.foody.driver.ar

private class FetchMagListFailureMsg(private val size: Int, private val e: Throwable) :
    () -> String {
    override fun invoke() = "onFetchMagListFailure() >>> msg.size[$size] fetch failure for some reason:" + e
}
