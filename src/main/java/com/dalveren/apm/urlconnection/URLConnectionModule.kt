/*
 * Opens URL connections for callers and, when the url_connection task is enabled and ReflectUtil
 * reports its hook succeeded, wraps HTTP and HTTPS connections in the Apm connection classes. In
 * debug mode, install registers a DebugCacheManager under the same key and adds two buttons that
 * show the recorded history and errors. Its task factory supplies the repeat reporting task.
 */
package com.dalveren.apm.urlconnection

import android.view.View
import com.dalveren.android.spear.SpearImpl
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.module.IApmModule
import com.dalveren.apm.base.api.module.ITaskFactory
import com.dalveren.apm.base.api.ui.DebugButtonItem
import com.dalveren.apm.base.api.urlconnection.URLConnectionApi
import com.dalveren.apm.base.ui.DebugCacheManager
import com.dalveren.apm.base.ui.DebugView
import com.dalveren.apm.urlconnection.connection.ApmHttpURLConnection
import com.dalveren.apm.urlconnection.connection.ApmHttpsURLConnection
import com.dalveren.apm.urlconnection.utils.ReflectUtil
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

@SpearImpl
class URLConnectionModule : URLConnectionApi, IApmModule {

    override fun install() {
        val debugView = DebugView

        // The cache is saved under "url_connection", and both buttons read from that same key.
        if (ApmContext.isDebug()) {
            with(debugView.api) {
                saveCache("url_connection", DebugCacheManager())
                updateButtons(
                    arrayListOf(
                        DebugButtonItem(
                            "url connection history",
                            View.OnClickListener {
                                showNetHistory(
                                    ApmContext.appContext,
                                    "url_connection"
                                )
                            }
                        ),
                        DebugButtonItem(
                            "url connection error",
                            View.OnClickListener {
                                showNetLog(ApmContext.appContext, "url_connection")
                            }
                        ))
                )
            }
        }
    }

    @Throws(IOException::class)
    override fun openConnection(url: URL): URLConnection {
        val originConnection = url.openConnection()
        return replaceConnection(url, originConnection)
    }

    @Throws(IOException::class)
    override fun openConnection(url: URL, proxy: Proxy?): URLConnection {
        // A null proxy falls back to the plain openConnection, so both overloads end in
        // replaceConnection under the same rules.
        val originConnection = if (proxy == null) url.openConnection() else url.openConnection(proxy)
        return replaceConnection(url, originConnection)
    }

    override fun taskFactory(): ITaskFactory {
        return URLConnectionTaskFactory()
    }

    private fun replaceConnection(url: URL, originConnection: URLConnection): URLConnection {
        // Both conditions are checked on every open, so connections made while the task is
        // disabled or the hook failed stay unwrapped.
        return if (ApmContext.isTaskEnable("url_connection") && ReflectUtil.hookSuccess()) {
            // HTTPS is tested first because HttpsURLConnection extends HttpURLConnection; the !is
            // checks keep an already wrapped connection from being wrapped again.
            if (originConnection is HttpsURLConnection && originConnection !is ApmHttpsURLConnection) {
                ApmHttpsURLConnection(url, originConnection)
            } else if (originConnection is HttpURLConnection && originConnection !is ApmHttpURLConnection) {
                ApmHttpURLConnection(url, originConnection)
            } else {
                // Non-HTTP connections, for example file URLs, come back unchanged.
                originConnection
            }
        } else {
            originConnection
        }
    }
}
