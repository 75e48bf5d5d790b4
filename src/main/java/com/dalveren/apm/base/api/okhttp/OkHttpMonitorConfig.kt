/*
 * Pairs an OkHttp event listener factory with an interceptor; both are reassignable.
 */
package com.dalveren.apm.base.api.okhttp

import okhttp3.EventListener
import okhttp3.Interceptor

class OkHttpMonitorConfig(
    var eventListenerFactory: EventListener.Factory,
    var interceptor: Interceptor
)
