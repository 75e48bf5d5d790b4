/*
 * Builds log text giving the fetched action content list's size, only when invoked.
 */
package com.dalveren.foody.driver.ar

import app.action2.ActionContentEntity

private class FetchActionContentListSizeMsg(private val acList: List<ActionContentEntity>) :
    () -> String {
    override fun invoke() = "fetchActionContentList() >>> action content list size[${acList.size}]"
}
