/*
 * Offers an ops notification's data URI string to a lazily built list of URL interceptors. They
 * are tried in list order.
 */
package com.dalveren.foody.driver.notiservice.notify.click

import android.content.Context
import android.content.Intent
import com.dalveren.foody.driver.hybrid.interceptor.GooglePlayStoreUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.ShopeeUrlInterceptor
import app.deeplink2.DeepLinkHandler
import app.util.LazyFactory

class OpsNotificationClickHandler {

    private val urlInterceptors by LazyFactory.create {
        listOf(
            ShopeeUrlInterceptor(),
            GooglePlayStoreUrlInterceptor(),
            DeepLinkHandler(true)
        )
    }

    fun handle(context: Context, intent: Intent) {
        val uri = intent.data?.toString() ?: return
        // Stop at the first interceptor that handles the url
        for (interceptor in urlInterceptors) {
            // The first check that returns true stops the loop, so the DeepLinkHandler is reached
            // only if both interceptors before it decline; if none accepts, nothing happens.
            if (interceptor.check(context, uri)) {
                break
            }
        }
    }
}
