/*
 * Two UI modes for the camera activity: picture and preview.
 */
package com.dalveren.foody.camera.service

enum class EnumCameraActivityUiMode {
  PICTURE,
  PREVIEW;
}
