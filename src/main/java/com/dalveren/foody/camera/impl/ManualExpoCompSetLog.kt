/*
 * Defers a message recording the exposure compensation value that is about to be applied.
 */
package com.dalveren.foody.camera.impl

internal val ManualExpoCompSetLog: (Int) -> (() -> String) = { input ->
    { "manualExpoCompImpl() >>> set exposure[$input]" }
}
