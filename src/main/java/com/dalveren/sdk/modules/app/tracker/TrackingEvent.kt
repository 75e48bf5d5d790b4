package com.dalveren.sdk.modules.app.tracker

import com.google.gson.JsonObject

/**
 * One SDK tracking event: its format version ("v2" or "v3"), where it comes from, when, and what
 * the user did. Serialized to JSON by the tracker module.
 */
class TrackingEvent private constructor(builder: Builder) {
    val type: String? = builder.type
    val source: String? = builder.source
    val timestamp: Long = builder.timestamp
    val info: TrackingInfo? = builder.info

    class Builder {
        internal var type: String? = null
        internal var source: String? = null
        internal var timestamp: Long = 0L
        internal var info: TrackingInfo? = null

        fun type(type: String?) = apply { this.type = type }
        fun source(source: String?) = apply { this.source = source }
        fun timestamp(timestamp: Long) = apply { this.timestamp = timestamp }
        fun info(info: TrackingInfo?) = apply { this.info = info }

        fun build() = TrackingEvent(this)
    }

    class TrackingInfo private constructor(builder: Builder) {
        val operation: String? = builder.operation
        val pageType: String? = builder.pageType
        val pageSection: String? = builder.pageSection
        val targetType: String? = builder.targetType
        val usageId: Int = builder.usageId
        val data: JsonObject? = builder.data

        class Builder {
            internal var operation: String? = null
            internal var pageType: String? = null
            internal var pageSection: String? = null
            internal var targetType: String? = null
            internal var usageId: Int = 0
            internal var data: JsonObject? = null

            fun operation(operation: String?) = apply { this.operation = operation }
            fun pageType(pageType: String?) = apply { this.pageType = pageType }
            fun pageSection(pageSection: String?) = apply { this.pageSection = pageSection }
            fun targetType(targetType: String?) = apply { this.targetType = targetType }
            fun usageId(usageId: Int) = apply { this.usageId = usageId }
            fun data(data: JsonObject?) = apply { this.data = data }

            fun build() = TrackingInfo(this)
        }
    }
}
