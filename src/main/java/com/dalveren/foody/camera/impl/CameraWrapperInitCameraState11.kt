/*
 * Builds a multi-line summary of CameraService.CameraWrapper's focus, metering and
 * exposure-compensation state, read at invoke time.
 */
package com.dalveren.foody.camera.impl

private object CameraWrapperInitCameraState11 : () -> String {
    override fun invoke(): String {
        // trimIndent removes the blank first and last lines and the shared leading spaces, leaving
        // one field on each line.
        return ("\n" +
                "                    initCameraState() >>>\n" +
                "                    isSupportManualFocus:${CameraService.CameraWrapper.focusAreaSupported}\n" +
                "                    isSupportManualExpo:${CameraService.CameraWrapper.meteringAreaSupported}\n" +
                "                    current compensation:${CameraService.CameraWrapper.expoCompensation}\n" +
                "                    exposure compensation:[${CameraService.CameraWrapper.minExpoCompensation}, ${CameraService.CameraWrapper.maxExpoCompensation}]\n" +
                "                    ").trimIndent()
    }
}
