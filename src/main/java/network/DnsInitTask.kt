package network

import app.debug.AppContextHolder
import app.init3.RunnableInitTask
import com.dalveren.httpdns.HttpDNS

/**
 * Starts HttpDNS with the application context (no security key) and its default OkHttp client,
 * so DnsResolver and HttpDnsInterceptor can resolve hosts through it.
 */
class DnsInitTask : RunnableInitTask("DnsInitTask") {
    override fun run() {
        HttpDNS.getInstance().init(AppContextHolder.getContext().applicationContext, "")
        HttpDNS.getInstance().initWithDefaultOkHttpClient()
    }
}
