package com.dalveren.shopeetracker.duration.model

/**
 * Implemented by PageStartModel: whether the page's duration is reported.
 */
interface DurationUploadInterface {
    val shouldReport: Boolean
}
