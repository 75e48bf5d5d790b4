package endpoint

import android.content.Context
import com.dalveren.hamster.tracker.TrackerEnvType

/**
 * The tracker's URLs. They sit on the app's API host, which the system property foody.url_mock
 * gives (the host's setting, as for the app's API).
 */
class TrackerUrlBuilder private constructor() {

    companion object {
        val instance = TrackerUrlBuilder()
    }

    private fun base(): String = System.getProperty("foody.url_mock", "").trimEnd('/')

    /** The events endpoint; the senders derive their own paths from its "/v4/tr" and "/tr". */
    fun buildEndpoint(envType: TrackerEnvType, country: String): String =
        "${base()}/${if (envType.notLive()) "test/" else ""}$country/v4/tr"

    fun buildConfigUrl(country: String): String = "${base()}/$country/tr/config"

    /** The user agent the tracker sends: package, version and region. */
    fun buildUserAgent(context: Context, country: String): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "Android ${context.packageName}/${version ?: ""} ($country)"
    }
}
