/*
 * Holds a process-wide map from pop name to PopConfig that other code reads through
 * getPopConfigMap. init fills it in three steps: registry defaults first, then the pop list from
 * the app global config merged over them, then an observer that reruns that merge. updateConfig is
 * the merge. A pop already in the map keeps its priority, a new name gets PopPriority.LOW, and the
 * frequency and date fields always come from the incoming entry.
 */
package com.dalveren.foody.driver.popmanager.helper

import app.config4.ConfigListener
import app.config4.ConfigManagerHolder
import app.deeplink.toJson
import app.log3.LogManager
import app.util.LazyFactory.create as lazyFactory
import com.dalveren.android.popmanager.config.PopConfig
import com.dalveren.android.popmanager.config.PopPriority
import driver.popup.PopConfigRegistry
import java.util.concurrent.ConcurrentHashMap

object PopConfigManager {

    /**
     * Keyed by popName, so a later put for the same name replaces the earlier entry rather than
     * adding a second one.
     */
    private val mPopConfigMap by lazyFactory<ConcurrentHashMap<String, PopConfig>> { ConcurrentHashMap() }

    fun getPopConfigMap(): ConcurrentHashMap<String, PopConfig> = mPopConfigMap

    /**
     * Defaults must load before updatePopConfig, or the merge would find no earlier entry and give
     * every pop LOW priority instead of its registry priority.
     */
    fun init() {
        loadPopConfigsFromStore()
        updatePopConfig()
        registerConfigListener()
    }

    private fun loadPopConfigsFromStore() {
        PopConfigRegistry.defaultConfigs.forEach {
            mPopConfigMap[it.popName] = it
        }
    }

    // Keeps the known priority of a pop and takes the frequency settings from the new config
    fun updateConfig(popConfigList: List<PopConfig>) {
        popConfigList.forEach {
            LogManager.logDebug("PopConfigManager") {
                "[updateConfig] ${it.toJson()}"
            }

            val lastConfig = mPopConfigMap[it.popName]
            // For example, a name missing from the defaults ends up with LOW priority even if the
            // incoming config names another priority.
            val newPopConfig = if (lastConfig == null) {
                PopConfig(
                    it.popName,
                    PopPriority.LOW,
                    it.isFrequencyLimit,
                    it.countOfDay,
                    it.interval,
                    it.totalCount,
                    it.beginDate,
                    it.endDate
                )
            } else {
                PopConfig(
                    lastConfig.popName,
                    lastConfig.priority,
                    it.isFrequencyLimit,
                    it.countOfDay,
                    it.interval,
                    it.totalCount,
                    it.beginDate,
                    it.endDate
                )
            }
            mPopConfigMap[it.popName] = newPopConfig
        }
    }

    private fun updatePopConfig() {
        val popConfigList =
            ConfigManagerHolder.appConfigManager.getAppGlobalConfig().popConfigList

        LogManager.logDebug("PopConfigManager") {
            "[updatePopConfig] ${popConfigList.toJson()}"
        }

        updateConfig(popConfigList)
    }

    private fun registerConfigListener() {
        ConfigManagerHolder.appConfigManager.registerObserver(ConfigRefreshListener())
    }

    private class ConfigRefreshListener : ConfigListener {
        override fun onStarted() {
            // Each onStarted callback reapplies the current global list. Names absent from that
            // list stay in the map untouched.
            updatePopConfig()
        }
    }

}
