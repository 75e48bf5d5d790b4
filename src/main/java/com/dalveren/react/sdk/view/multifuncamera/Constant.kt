/*
 * Holds the integer codes shared between the camera view and JS: mode tags placed in results,
 * command ids, and error codes sent in error events.
 */
package com.dalveren.react.sdk.view.multifuncamera

import com.otaliastudios.cameraview.CameraException

/**
 * Each MultiCameraResult carries one of these MODE values, so JS can tell which mode produced it.
 */
const val MODE_TAKE_PHOTO = 0
const val MODE_SCAN_QR_CODE = 1
const val MODE_SCAN_BAR_CODE = 2
const val MODE_LIVENESS_CHECK = 3

const val COMMAND_ID_TAKE_PHOTO = 20
const val COMMAND_ID_START_SCANNING = 21
const val COMMAND_ID_STOP_SCANNING = 22

const val ERR_NO_UNKNOWN = 10
const val ERR_NO_FAIL_TO_CONNECT_CAM = 12
const val ERR_NO_FAIL_TO_START_CAM_PREVIEW = 13
const val ERR_NO_DISCONNECT_CAM = 14
const val ERR_NO_CANNOT_FIND_CAM = 15
const val ERR_NO_PICTURE_FAIL = 16
const val ERR_LIVENESS_CHECK_LIBRARY_NOT_AVAILABLE = 22

/**
 * notGrantedPermission sends this code whenever CAMERA permission is missing.
 */
const val ERR_NO_CAMERA_NO_PERMISSION = 11

// Camera failure reasons mapped to the error codes reported to JS
val FAIL_REASON_MAP = mapOf(
    CameraException.REASON_UNKNOWN to ERR_NO_UNKNOWN,
    CameraException.REASON_FAILED_TO_CONNECT to ERR_NO_FAIL_TO_CONNECT_CAM,
    CameraException.REASON_FAILED_TO_START_PREVIEW to ERR_NO_FAIL_TO_START_CAM_PREVIEW,
    CameraException.REASON_DISCONNECTED to ERR_NO_DISCONNECT_CAM,
    CameraException.REASON_NO_CAMERA to ERR_NO_CANNOT_FIND_CAM,
    CameraException.REASON_PICTURE_FAILED to ERR_NO_PICTURE_FAIL
)
