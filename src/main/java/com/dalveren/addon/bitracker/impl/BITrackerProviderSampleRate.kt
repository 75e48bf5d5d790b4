/*
 * Default sample-rate supplier for BITrackerProvider; it always returns 20.
 */
package com.dalveren.addon.bitracker.impl

internal object BITrackerProviderSampleRate : () -> Int {

    override fun invoke(): Int {
        return 20
    }
}
