/*
 * Defers listing the given parameters' supported flash modes; a null list prints as "null".
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera

internal val SupportedFlashModesLog: (Camera.Parameters) -> (() -> String) =
    { params -> { "isSupportFlash, supportedFlashModes: ${params.supportedFlashModes}" } }
