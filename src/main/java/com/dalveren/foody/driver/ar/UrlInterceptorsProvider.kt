/*
 * Builds a new list of three AppContextChecker instances on each call: two URL interceptors, then
 * a DeepLinkHandler created with true. Because the list is rebuilt on each call, no instance is
 * shared between callers.
 */
package com.dalveren.foody.driver.ar

import app.context2.AppContextChecker
import app.deeplink2.DeepLinkHandler
import com.dalveren.foody.driver.hybrid.interceptor.GooglePlayStoreUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.ShopeeUrlInterceptor

internal object UrlInterceptorsProvider : () -> List<AppContextChecker> {
    override fun invoke() = listOf(
        ShopeeUrlInterceptor(),
        GooglePlayStoreUrlInterceptor(),
        DeepLinkHandler(true)
    )
}
