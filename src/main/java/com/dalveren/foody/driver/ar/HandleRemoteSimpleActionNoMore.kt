/*
 * Passes the adapter to the view model's onFetchListNoMore callback.
 */
package com.dalveren.foody.driver.ar

private fun handleRemoteSimpleActionNoMore(
    vm: NotificationViewModel,
    adapter: NotificationAdapter
) {
    vm.onFetchListNoMore(adapter)
}
