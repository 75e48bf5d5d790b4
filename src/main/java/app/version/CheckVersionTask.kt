/*
 * Bridge module tagged checkVersion that ignores its Void request and delivers PluginConfig's
 * config() result as the AppVersionResponse.
 */
package app.version

import android.content.Context
import app.webbridge.BridgeModule
import plugin.PluginConfig
import web.version.AppVersionResponse

class CheckVersionTask(
    context: Context,
    private val dataSource: PluginConfig
) : BridgeModule<Void, AppVersionResponse>(
    context,
    Void::class.java,
    AppVersionResponse::class.java
) {

    override fun getTag(): String = "checkVersion"

    override fun doRequest(request: Void?) {
        // The callback is read once. If it is null, config() still runs but nothing is delivered.
        val callback = this.callback
        val response = dataSource.config()
        callback?.deliver(response)
    }

}
