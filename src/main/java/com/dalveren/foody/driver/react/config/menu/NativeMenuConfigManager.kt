/*
 * Supplies the native drawer and settings menu configuration by parsing a JSON document into a
 * NativeMenuConfigModel, which is held in a lazily created property. readI18nContent chooses where
 * that JSON comes from. The two suspend getters switch to HandlerDispatchers.immediateDispatcher
 * before reading config, so the first access, and the parse it triggers, runs on that dispatcher.
 * Either getter returns null when config is null.
 */
package com.dalveren.foody.driver.react.config.menu

import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.menu.config.NativeMenuConfigModel
import app.services.SpearServiceLoader
import app.settings.config.SettingMenuConfig
import storage.pref.BooleanPrefDelegate
import storage.pref.StringPrefDelegate
import app.util.LazyFactory
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.react.service.IReactService
import drawer.DrawerMenuItemListModel as DrawerMenuConfig
import kotlinx.coroutines.withContext

object NativeMenuConfigManager {

    /**
     * Persisted flag in the "global" store, read only while the app is in the foreground.
     */
    private var mRNStubConfigEnable by BooleanPrefDelegate("global", "enable_stub_config", false)
    /**
     * Raw JSON that stands in for the bundled file when the stub flag is on.
     */
    private var mDrawerConfig by StringPrefDelegate("global", "drawerConfig", "N/A")

    private val config: NativeMenuConfigModel? by LazyFactory.create {
        Gsons.instance.defaultGson.safelyFromJsonString(
            json = readI18nContent("drawer-config-android.json"),
            classOfT = NativeMenuConfigModel::class.java
        )
    }

    // When the stub config is enabled, the stored drawer config replaces the bundled i18n file.
    private fun readI18nContent(filename: String): String? {
        return if (AppContextHolder.accessors.isForeground()) {
            if (mRNStubConfigEnable) mDrawerConfig
            else SpearServiceLoader.getService(IReactService::class.java)
                ?.readContent("main", "strings/@shopee-rn/main/i18n/$filename")
        } else {
            // In the background the stub flag is ignored and the bundled file is read. The result
            // is null if no IReactService is registered.
            SpearServiceLoader.getService(IReactService::class.java)
                ?.readContent("main", "strings/@shopee-rn/main/i18n/$filename")
        }
    }

    suspend fun getSettingConfig(): SettingMenuConfig? {
        return withContext(HandlerDispatchers.immediateDispatcher) {
            config?.settings
        }
    }

    suspend fun getDrawerConfig(): DrawerMenuConfig? {
        return withContext(HandlerDispatchers.immediateDispatcher) {
            config?.drawer
        }
    }
}
