package com.dalveren.shopeetracker.duration.model

/**
 * Implemented by every duration model; pageId ties page and section events to one open page.
 */
interface DurationUniqueInterface {
    val pageId: String
}
