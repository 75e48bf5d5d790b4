/*
 * Holds the regex pairs that UrlPathParamSplitter tries. Each pair matches a URL shape whose
 * groups capture numeric path segments, together with a filter that the captured text must
 * satisfy.
 */
package com.dalveren.foody.driver.apm.impl.urlsplitter

import app.util.LazyFactory
import java.util.regex.Pattern

object UrlSplitterPatterns {
    private val walletUrlPattern by LazyFactory.create {
        // [\\w/]+ spans any number of segments before the captured id, and the trailing /?.* lets
        // anything follow it.
        Pattern.compile("/api/driver/wallet/[\\w/]+/([0-9]+)/?.*")
    }

    private val driverOrdersUrlPattern by LazyFactory.create {
        Pattern.compile("/api/driver/orders/([0-9]+)/?.*")
    }

    private val deliveriesUrlPattern by LazyFactory.create {
        Pattern.compile("api/driver/deliveries/([0-9]+)/?.*")
    }

    private val incentivesUrlPattern by LazyFactory.create {
        Pattern.compile("/api/driver/incentives/\\w+/([0-9]+)/?.*")
    }

    private val settlementUrlPattern by LazyFactory.create {
        // Captures two ids, which gives two wildcards and two joined values.
        Pattern.compile("/api/driver/settlements/([0-9]+)/[\\w/]+/([0-9]+)/?.*")
    }

    private val storeUrlPattern by LazyFactory.create {
        Pattern.compile("/api/driver/stores/([0-9]+)/?.*")
    }

    private val rnBundleUrlPattern by LazyFactory.create {
        Pattern.compile("/react-native/([0-9]+)/\\dx\\.android\\.bundle")
    }

    /**
     * 只筛选数字path param
     */
    private val decPattern by LazyFactory.create {
        Pattern.compile("[0-9]+")
    }

    /**
     * Every entry uses decPattern, and list order is the order in which split tries them, so a URL
     * fitting several shapes is handled by the earliest.
     */
    val patterns by LazyFactory.create {
        listOf(
            deliveriesUrlPattern to decPattern,
            driverOrdersUrlPattern to decPattern,
            incentivesUrlPattern to decPattern,
            walletUrlPattern to decPattern,
            storeUrlPattern to decPattern,
            settlementUrlPattern to decPattern,
            rnBundleUrlPattern to decPattern
        )
    }
}
