/*
 * Sends an empty action content list to onFetchListNoMore and any other list to
 * onFetchListSuccess, with the adapter.
 */
package com.dalveren.foody.driver.ar

import app.action2.ActionContentEntity

internal fun handleNextActionContents(
    vm: NotificationViewModel,
    adapter: NotificationAdapter,
    newAcList: List<ActionContentEntity>
) {
    if (newAcList.isEmpty()) {
        vm.onFetchListNoMore(adapter)
    } else {
        vm.onFetchListSuccess(adapter, newAcList)
    }
}
