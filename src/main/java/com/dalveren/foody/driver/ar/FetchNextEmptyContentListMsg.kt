/*
 * Supplies log text for an empty action content list in fetchNextActionContents.
 */
package com.dalveren.foody.driver.ar

private object FetchNextEmptyContentListMsg : () -> String {
    override fun invoke() = "fetchNextActionContents() >>> fetch empty action content list"
}
