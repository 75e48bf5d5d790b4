/*
 * Forwards a fetch result's exception, or null when the result succeeded, to onFetchListFailure.
 */
package com.dalveren.foody.driver.ar

internal fun handleFetchActionContentFailure(
    vm: NotificationViewModel,
    adapter: NotificationAdapter,
    fetchResult: Result<*>
) {
    vm.onFetchListFailure(adapter, fetchResult.exceptionOrNull())
}
