/*
 * Fallback that opens connections with the plain java.net.URL calls and adds nothing else.
 */
package com.dalveren.apm.base.api.urlconnection

import com.dalveren.android.spear.SpearNoop
import java.io.IOException
import java.net.Proxy
import java.net.URL
import java.net.URLConnection

@SpearNoop
class URLConnectionNoop : URLConnectionApi {
    @Throws(IOException::class)
    override fun openConnection(url: URL): URLConnection {
        return url.openConnection()
    }

    @Throws(IOException::class)
    override fun openConnection(url: URL, proxy: Proxy?): URLConnection {
        // A null proxy goes to the no-argument openConnection, because URL.openConnection(Proxy)
        // rejects null with an exception.
        return if (proxy == null) url.openConnection() else url.openConnection(proxy)
    }
}
