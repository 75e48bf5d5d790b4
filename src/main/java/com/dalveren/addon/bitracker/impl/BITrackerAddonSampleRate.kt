/*
 * When invoked as a function, it supplies a fixed sample rate of 20.
 */
package com.dalveren.addon.bitracker.impl

internal object BITrackerAddonSampleRate : () -> Int {

    override fun invoke(): Int {
        return 20
    }
}
