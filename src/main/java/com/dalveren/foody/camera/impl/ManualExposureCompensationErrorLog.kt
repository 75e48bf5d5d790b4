/*
 * Defers a message about a RuntimeException thrown during manual exposure compensation.
 */
package com.dalveren.foody.camera.impl

internal val ManualExposureCompensationErrorLog: (RuntimeException) -> (() -> String) =
    { e -> { "manualExposureCompensation() >>> RuntimeException while manual expo comp:$e" } }
