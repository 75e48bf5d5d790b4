/*
 * Defers a message about an exception raised during focusing or metering.
 */
package com.dalveren.foody.camera.impl

internal val FocusAndMeteringErrorLog: (Exception) -> (() -> String) =
    { e -> { "focusAndMeteringImpl() >>> Exception while focus or metering:$e" } }
