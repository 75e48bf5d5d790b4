package com.dalveren.foody.driver.ar

private fun handleFetchActionContentFailure(
    vm: NotificationViewModel,
    adapter: NotificationAdapter,
    fetchResult: Result<*>
) {
    // Forwards only the cause; exceptionOrNull() gives null if fetchResult succeeded.
    vm.onFetchListFailureAccess(adapter, fetchResult.exceptionOrNull())
}
