/*
 * Defers a message about a RuntimeException thrown while stopping the preview.
 */
package com.dalveren.foody.camera.impl

internal val PausePreviewErrorLog: (RuntimeException) -> (() -> String) =
    { e -> { "pausePreview() >>> RuntimeException while stop preview:$e" } }
