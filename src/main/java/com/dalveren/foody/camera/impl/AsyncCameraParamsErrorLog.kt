/*
 * Defers building a log message about an exception thrown while reading camera parameters.
 */
package com.dalveren.foody.camera.impl

internal val AsyncCameraParamsErrorLog: (RuntimeException) -> (() -> String) =
    { e -> { "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e" } }
