/*
 * Defers a message pairing a rejected exposure input with CameraWrapper's bounds read at build
 * time, for example "input[5] not in range[-3 - 3]".
 */
package com.dalveren.foody.camera.impl

import com.dalveren.foody.camera.impl.CameraService.CameraWrapper

internal val ManualExpoCompOutOfRangeLog: (Int) -> (() -> String) = { input ->
    {
        "manualExpoCompImpl() >>> input[$input] not in range[${CameraWrapper.minExpoCompensation} " +
                "- ${CameraWrapper.maxExpoCompensation}]"
    }
}
