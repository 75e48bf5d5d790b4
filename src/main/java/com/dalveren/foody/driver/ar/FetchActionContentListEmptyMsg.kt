/*
 * Supplies lazily built log text for an empty fetched action content list.
 */
package com.dalveren.foody.driver.ar

private object FetchActionContentListEmptyMsg : () -> String {
    override fun invoke() = "fetchActionContentList() >>> fetch empty action content list"
}
