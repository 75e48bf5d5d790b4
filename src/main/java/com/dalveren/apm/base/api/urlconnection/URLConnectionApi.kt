/*
 * Service contract, extending NetApi, for opening URL connections directly or through a proxy.
 */
package com.dalveren.apm.base.api.urlconnection

import com.dalveren.android.spear.SpearService
import com.dalveren.apm.base.api.net.NetApi
import java.net.Proxy
import java.net.URL
import java.net.URLConnection

@SpearService
interface URLConnectionApi : NetApi {

    fun openConnection(url: URL): URLConnection
    /**
     * The proxy parameter is nullable, so callers may pass none.
     */
    fun openConnection(url: URL, proxy: Proxy?): URLConnection
}
