/*
 * Keyed store for saving arbitrary objects and reading them back typed.
 */
package com.dalveren.apm.base.api.ui.interfaces

interface IDebugCacheApi {
    fun saveCache(key: String, obj: Any)
    fun <T> getCache(key: String): T
}
