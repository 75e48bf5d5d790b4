package com.dalveren.foody.driver.ar

import com.dalveren.foody.driver.ar.data.ActionRequireRepository
import com.dalveren.protocol.action.Errcode

/**
 * Sends the not-found case through onFetchListFailure, tagged with the Errcode.NOTFOUND
 * value.
 */
private fun reportActionContentNotFound(
    vm: NotificationViewModel,
    adapter: NotificationAdapter
) {
    vm.onFetchListFailure(
        adapter,
        ActionRequireRepository.ActionRequireException(
            Errcode.NOTFOUND.value,
            "fail to fetch ActionContent"
        )
    )
}
