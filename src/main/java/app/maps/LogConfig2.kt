/*
 * Holds an optional LogSink and LocationSource, set either directly or through the nested Builder.
 * The Builder's setters each return the same builder for chaining, and build copies its current
 * values into a new config.
 */
package app.maps

import com.google.android.gms.maps.LocationSource

/**
 * 日志配置（Builder 模式），持有 [sink] 与 [locationSource]
 */
class LogConfig2(
    val sink: LogSink?,
    val locationSource: LocationSource?,
) {
    class Builder {
        private var sink: LogSink? = null
        private var locationSource: LocationSource? = null

        fun setSink(sink: LogSink?): Builder = apply { this.sink = sink }

        fun setLocationSource(locationSource: LocationSource?): Builder =
            apply { this.locationSource = locationSource }

        fun build(): LogConfig2 = LogConfig2(
            sink = sink,
            locationSource = locationSource,
        )
    }
}
