/*
 * Fetches remote action contents for the given ids; a null id list is sent as an empty list rather
 * than failing.
 */
package com.dalveren.foody.driver.ar.data

import app.action2.ActionContentEntity

suspend fun realFetchRemoteAcList(fetchIdList: List<Long>?): Result<List<ActionContentEntity>> {
    val list = fetchIdList ?: emptyList()
    return ActionRequireRepository.fetchRemoteActionContentList(list)
}
