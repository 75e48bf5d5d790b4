package com.dalveren.foody.driver.ar

import com.dalveren.foody.driver.ar.data.ActionRequireRepository
import com.dalveren.protocol.action.Errcode

/**
 * Sends the not-found case through onFetchListFailureAccess, tagged with the Errcode.NOTFOUND
 * value.
 */
private fun reportActionContentNotFound(
    vm: NotificationViewModel,
    adapter: NotificationAdapter
) {
    vm.onFetchListFailureAccess(
        adapter,
        ActionRequireRepository.ActionRequireException(
            Errcode.NOTFOUND.value,
            "fail to fetch ActionContent"
        )
    )
}
