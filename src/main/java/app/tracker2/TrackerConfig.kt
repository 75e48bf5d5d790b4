package app.tracker2

import android.content.Context
import android.os.Build
import com.dalveren.apm.base.utils.SystemUtil
import com.dalveren.hamster.tracker.TrackerEnvType

/**
 * Builds the user agent and the URLs used by the tracker.
 */
object TrackerConfig {

    /**
     * Constructs the User-Agent string for tracker requests.
     *
     * @param context Context used to retrieve the version code
     * @param country Country code
     * @return Formatted User-Agent string
     */
    fun buildUserAgent(context: Context, country: String): String =
        "android/" +
            "${Build.VERSION.SDK_INT} " +
            "device/" +
            "${Build.MANUFACTURER}" +
            "${Build.MODEL}  " +
            "app/" +
            "${SystemUtil.getAppVersionCode(context)}  " +
            "country/" +
            country

    /**
     * Builds the full CCMS configuration URL.
     *
     * @param country Country code
     */
    fun buildConfigUrl(country: String): String =
        "https://mall.$country.store.example/ccms/store/track_config/lite_config.json"

    /**
     * Builds the regional endpoint for tracker requests.
     *
     * @param envType Target environment (LIVE, UAT, TEST)
     * @param country Country code
     * @return Full endpoint URL for the given environment and region
     */
    fun buildEndpoint(envType: TrackerEnvType, country: String): String =
        when (envType) {
            // The country code is the last path segment; the environments differ only by host.
            // This when has no else, so a new TrackerEnvType value needs a branch here to compile.
            TrackerEnvType.LIVE -> "https://c-api-bit.tracker.example/v4/tr/$country"
            TrackerEnvType.UAT -> "https://c-api-bit.uat.tracker.example/v4/tr/$country"
            TrackerEnvType.TEST -> "https://c-api-bit.test.tracker.example/v4/tr/$country"
        }
}
