/*
 * Log text reporting the count of valid ids, taken from the given list's size.
 */
package com.dalveren.foody.driver.ar

import app.action2.SimpleActionEntity

private class FetchRemoteSimpleActionValidIdsMsg(private val idList: List<SimpleActionEntity>) :
    () -> String {
    override fun invoke() = "fetchRemoteSimpleActionList() >>> valid ids[${idList.size}]"
}
