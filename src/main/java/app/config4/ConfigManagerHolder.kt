/*
 * Singleton that creates one AppConfigManager when the object is first initialised and exposes it
 * to Kotlin and Java callers.
 */
package app.config4

import com.dalveren.foody.driver.global.config.AppConfigManager
import com.dalveren.foody.driver.global.config.ImageConfigManager

object ConfigManagerHolder {
    /**
     * Returns the object itself, so Java can call ConfigManagerHolder.getInstance().
     */
    @JvmStatic
    val instance: ConfigManagerHolder get() = this

    /**
     * Renaming the getter avoids a JVM signature clash with the explicit getAppConfigManager
     * below.
     */
    @get:JvmName("appConfigManager")
    val appConfigManager: AppConfigManager

    fun getAppConfigManager(): AppConfigManager = appConfigManager

    /**
     * Runs once, on first access to the object.
     */
    init {
        // Instance is created and not kept.
        ImageConfigManager()
        appConfigManager = AppConfigManager()
    }
}
