package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

/**
 * Same text as TriggerEnableFirstLog; both flags are read when invoked, not when constructed.
 */
class TriggerEnableSecondLog(
  private val viewModule: CameraViewModule,
) : Function0<String> {

  override fun invoke(): String {
    return "_triggerEnable.update() >>> surface[${viewModule.mutableCameraReady.value}] camera[${viewModule.mutablePreviewRunning.value}]"
  }
}
