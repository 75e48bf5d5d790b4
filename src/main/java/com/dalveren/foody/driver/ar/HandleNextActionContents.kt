package com.dalveren.foody.driver.ar

import app.action2.ActionContentEntity

private fun handleNextActionContents(
    vm: NotificationViewModel,
    adapter: NotificationAdapter,
    newAcList: List<ActionContentEntity>
) {
    // An empty page ends the list rather than counting as a failure.
    if (newAcList.isEmpty()) {
        vm.onFetchListNoMoreAccess(adapter)
    } else {
        vm.onFetchListSuccessAccess(adapter, newAcList)
    }
}
