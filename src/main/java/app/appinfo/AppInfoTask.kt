/*
 * Answers a typed web request that takes no input by handing back the restarter's app info as the
 * response, under the tag getAppInfo.
 */
package app.appinfo

import android.content.Context
import app.info.ClientInfo
import app.restart.AppRestarter
import bridge.typed.WebRequest

class AppInfoTask(
    context: Context,
    private val provider: AppRestarter
) : WebRequest<Void, ClientInfo>(context, Void::class.java, ClientInfo::class.java) {
    override fun doRequest(`in`: Void?) {
        deliverResponse(provider.getAppInfo())
    }
    override fun getTag(): String = "getAppInfo"
}
