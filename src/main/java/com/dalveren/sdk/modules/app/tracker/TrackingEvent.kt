package com.dalveren.sdk.modules.app.tracker

import com.google.gson.JsonObject

/**
 * One SDK tracking event: its format version ("v2" or "v3"), where it comes from, when, and what
 * the user did. Serialized to JSON by the tracker module.
 */
class TrackingEvent private constructor(
    val type: String?,
    val source: String?,
    val timestamp: Long,
    val info: TrackingInfo?
) {

    class Builder {
        private var type: String? = null
        private var source: String? = null
        private var timestamp: Long = 0L
        private var info: TrackingInfo? = null

        fun type(type: String?) = apply { this.type = type }
        fun source(source: String?) = apply { this.source = source }
        fun timestamp(timestamp: Long) = apply { this.timestamp = timestamp }
        fun info(info: TrackingInfo?) = apply { this.info = info }

        fun build() = TrackingEvent(type, source, timestamp, info)
    }

    class TrackingInfo private constructor(
        val operation: String?,
        val pageType: String?,
        val pageSection: String?,
        val targetType: String?,
        val usageId: Int,
        val data: JsonObject?
    ) {

        class Builder {
            private var operation: String? = null
            private var pageType: String? = null
            private var pageSection: String? = null
            private var targetType: String? = null
            private var usageId: Int = 0
            private var data: JsonObject? = null

            fun operation(operation: String?) = apply { this.operation = operation }
            fun pageType(pageType: String?) = apply { this.pageType = pageType }
            fun pageSection(pageSection: String?) = apply { this.pageSection = pageSection }
            fun targetType(targetType: String?) = apply { this.targetType = targetType }
            fun usageId(usageId: Int) = apply { this.usageId = usageId }
            fun data(data: JsonObject?) = apply { this.data = data }

            fun build() = TrackingInfo(operation, pageType, pageSection, targetType, usageId, data)
        }
    }
}
