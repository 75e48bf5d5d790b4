/*
 * Reports the exposure compensation range by reading CameraWrapper's minimum and maximum each time
 * the message is built.
 */
package com.dalveren.foody.camera.impl

import com.dalveren.foody.camera.impl.CameraService.CameraWrapper

internal val IsSupportExpoCompensationRangeLog: () -> String = {
    "isSupportExpoCompensation() >>> exposure compensation range:[" +
            "${CameraWrapper.minExpoCompensation}, ${CameraWrapper.maxExpoCompensation}]"
}
