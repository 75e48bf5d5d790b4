/*
 * Picks a connection URL by rotating through the servers whose country matches countryCode,
 * starting from a default URL. Each successful pick writes a timestamp to the "CoreServer"
 * preferences, and the constructor compares that stamp with the current time. getCurrentUrl
 * returns the default until selectServer succeeds.
 */
package app.network7

import app.prefs.SharedPrefsProvider
import com.dalveren.protocol.ServerInfo

class ServerSelector(
    defaultConnectionUrl: String,
    private val countryCode: String,
    private val servers: List<ServerInfo>
) {
    private var currentUrl: String = defaultConnectionUrl
    private var rotationIndex = 0

    init {
        // 3 hours
        val threeHours = (60 * 60 * 1000 * 3).toLong()
        val current = System.currentTimeMillis()
        // The stamp defaults to 0 when it was never written, so on first run the gap always
        // exceeds 10,800,000 ms and this branch runs.
        if ((current - this.lastUsedTimestamp) > threeHours) {
            currentUrl = defaultConnectionUrl
            rotationIndex = 0
        }
    }

    @Synchronized
    fun selectServer() {
        val filteredServers = ArrayList<ServerInfo>()
        // Servers with a null country are skipped, and matching ignores case, so "VN" matches
        // "vn".
        for (server in servers) {
            val country = server.country
            if (country != null) {
                if (
                    country.compareTo(
                        countryCode,
                        ignoreCase = true
                    ) == 0
                ) {
                    filteredServers.add(server)
                }
            }
        }

        if (filteredServers.isNotEmpty()) {
            // Keeps the index in range: with 3 matches and an index of 3, it wraps to 0, and that
            // server is picked.
            rotationIndex %= filteredServers.size
            val nextServer = filteredServers[rotationIndex]
            val nextServerUrl: String = nextServer.getURL()
            // An empty URL leaves currentUrl, the stamp and the index unchanged, so the next call
            // tries the same server again.
            if (nextServerUrl.isNotEmpty()) {
                setLastUsedTimestamp(System.currentTimeMillis())
                currentUrl = nextServer.getURL()
                rotationIndex += 1
            }
        }
    }

    fun getCurrentUrl(): String {
        return currentUrl
    }

    /**
     * Read from preferences on every access rather than cached, so it reflects writes made by any
     * instance.
     */
    val lastUsedTimestamp: Long
        get() {
            val prefs =
                SharedPrefsProvider.getPrefs("CoreServer")
            return prefs.getLong("last_used_timestamp", 0L)
        }


    fun setLastUsedTimestamp(timestamp: Long) {
        val prefs =
            SharedPrefsProvider.getPrefs("CoreServer")
        val editor = prefs.edit()
        editor.putLong("last_used_timestamp", timestamp)
        editor.apply()
    }
}
