/*
 * Defers a message about an exception raised during metering.
 */
package com.dalveren.foody.camera.impl

internal val MeteringErrorLog: (Exception) -> (() -> String) =
    { e -> { "meteringImpl() >>> Exception while metering:$e" } }
