/*
 * Gives consent fetchers a lazily obtained app Context, consent asset paths, string lookup and an
 * asset existence check.
 */
package com.dalveren.foody.driver.consent.repo.fetcher.base

import android.content.Context
import androidx.annotation.StringRes
import app.debug.AppContextHolder

abstract class BaseConsentFetcher {
    val context: Context by lazy {
        AppContextHolder.requireContext()
    }

    fun consentPath(name: String) = "consents/th/$name"

    fun getStringById(@StringRes resId: Int): String = context.getString(resId)

    /**
     * Missing or unopenable assets both yield false.
     */
    fun assetExists(fileDir: String): Boolean =
        kotlin.runCatching { context.resources.assets.open(fileDir).close() }.isSuccess
}
