/*
 * Gson-mapped page monitoring settings: a sample rate, a detection interval and try count,
 * screenshot thresholds and a page white list. ScreenshotThreshold pairs a default rate with
 * ScreenshotThresholdSpecific entries keyed by page id.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * The screenshot_* JSON keys land in the detection* properties, and sampleRate defaults to 0 with
 * an empty white list.
 */
data class PageMonitorConfig(
    @SerializedName("sample_rate")
    var sampleRate: Int = 0,

    @SerializedName("screenshot_time_interval")
    var detectionTimeInterval: Long = 1000L,

    @SerializedName("screenshot_try_count")
    var detectionTryCount: Int = 10,

    @SerializedName("screenshot_rate_threshold")
    var screenshotThreshold: ScreenshotThreshold = ScreenshotThreshold(),

    @SerializedName("white_list")
    var page_white_list: List<String> = emptyList()
) {
    /**
     * The default threshold of 0.8 matches the default rate of each specific entry.
     */
    data class ScreenshotThreshold(
        @SerializedName("default")
        var defaultThreshold: Double = 0.8,

        @SerializedName("specific")
        var specific: List<ScreenshotThresholdSpecific> = emptyList()
    )

    /**
     * pageId stays null when a JSON entry omits page_id.
     */
    data class ScreenshotThresholdSpecific(
        @SerializedName("page_id")
        var pageId: String? = null,

        @SerializedName("rate")
        var rate: Double = 0.8
    )
}
