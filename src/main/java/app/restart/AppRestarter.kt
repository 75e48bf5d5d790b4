/*
 * Contract for checking foreground state, reading and refreshing client info, and checking whether
 * the app can restart.
 */
package app.restart

import android.content.Context
import app.info.AdvertisingIdProvider
import app.info.ClientInfo

interface  AppRestarter {
    fun isForeground(context: Context): Boolean
    fun getAppInfo(): ClientInfo
    fun updateAppInfo(context: Context, deviceInfoProvider: AdvertisingIdProvider)
    fun  restartApp()
    fun canRestart(context: Context): Boolean
}
