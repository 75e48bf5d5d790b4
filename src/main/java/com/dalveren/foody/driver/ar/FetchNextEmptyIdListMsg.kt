/*
 * Supplies log text for an empty action id list in fetchNextActionContents.
 */
package com.dalveren.foody.driver.ar

private object FetchNextEmptyIdListMsg : () -> String {
    override fun invoke() = "fetchNextActionContents() >>> fetch empty action id list"
}
