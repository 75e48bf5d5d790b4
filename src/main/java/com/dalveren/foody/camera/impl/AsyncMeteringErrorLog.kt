/*
 * Produces the same text as AsyncCameraParamsErrorLog and defers it until the returned function
 * runs.
 */
package com.dalveren.foody.camera.impl

internal val AsyncMeteringErrorLog: (RuntimeException) -> (() -> String) =
    { e -> { "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e" } }
