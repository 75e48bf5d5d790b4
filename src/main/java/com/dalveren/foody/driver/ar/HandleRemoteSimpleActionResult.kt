/*
 * Forwards the fetch result's exception, or null on success, to onFetchListFailure.
 */
package com.dalveren.foody.driver.ar

private fun handleRemoteSimpleActionResult(
    vm: NotificationViewModel,
    adapter: NotificationAdapter,
    fetchResult: Result<*>
) {
    vm.onFetchListFailure(adapter, fetchResult.exceptionOrNull())
}
