/*
 * Supplies a fixed message confirming that the preview was stopped.
 */
package com.dalveren.foody.camera.impl

internal val PausePreviewDoneLog: () -> String = {
    "pausePreview() >>> done"
}
