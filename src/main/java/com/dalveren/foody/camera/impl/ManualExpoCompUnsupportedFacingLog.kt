/*
 * Builds a message naming CameraWrapper's current facing, read at build time, for when exposure
 * compensation is unsupported.
 */
package com.dalveren.foody.camera.impl

import com.dalveren.foody.camera.impl.CameraService.CameraWrapper

internal val ManualExpoCompUnsupportedFacingLog: () -> String = {
    "manualExpoCompImpl() >>> didn't support exposure compensation, " +
            "facing:${CameraWrapper.cameraFacing}"
}
