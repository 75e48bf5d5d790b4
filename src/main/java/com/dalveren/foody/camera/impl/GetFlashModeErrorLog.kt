/*
 * Defers a message about an exception raised while reading flash mode parameters.
 */
package com.dalveren.foody.camera.impl

internal val GetFlashModeErrorLog: (Exception) -> (() -> String) =
    { e -> { "getFlashMode() >>> Exception while getting Camera.parameters:$e" } }
