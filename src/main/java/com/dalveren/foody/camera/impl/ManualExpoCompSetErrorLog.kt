/*
 * Defers a message about an exception raised while setting exposure parameters.
 */
package com.dalveren.foody.camera.impl

internal val ManualExpoCompSetErrorLog: (Exception) -> (() -> String) = { e ->
    { "manualExpoCompImpl() >>> Exception while set parameters:$e" }
}
