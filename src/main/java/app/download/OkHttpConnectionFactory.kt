/*
 * Builds okdownload connections backed by the given OkHttpClient by calling a
 * DownloadOkHttp3Connection constructor through reflection.
 */
package app.download

import com.liulishuo.okdownload.core.connection.DownloadConnection
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import okhttp3.OkHttpClient

class OkHttpConnectionFactory(private val client: OkHttpClient) : DownloadConnection.Factory {
    override fun create(url: String): DownloadConnection {
        // The lookup uses the client's runtime class and String, so the constructor must declare
        // exactly those parameter types.
        val constructor = DownloadOkHttp3Connection::class.java.getDeclaredConstructor(client.javaClass, String::class.java)
        if (!constructor.isAccessible) {
            constructor.isAccessible = true
        }
        return constructor.newInstance(client, url) as DownloadConnection
    }
}
