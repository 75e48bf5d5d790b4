/*
 * Decides what follows a capture's save callback. With no usable path the camera preview resumes.
 * Otherwise the preview pauses, the path is published and the UI mode switches to PREVIEW.
 */
package com.dalveren.foody.driver.gallery

import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import base.PathUtils

/**
 * 拍照成功且本地文件已成功保存
 */
internal fun handlePictureSaveSuccess(path: String?, module: CameraViewModule) {
    if (path.isNullOrEmpty() || !PathUtils.isPathValid(path)) {
        // 拍摄照片失败,文件不存在
        // 重新打开相机预览界面
        module.resumeCameraPreview()
        // Returning early leaves the stored path and UI mode unchanged after a failed capture.
        return
    }
    // 拍摄并将照片保存至本地成功
    // 1.暂停相机界面
    module.pauseCameraPreview()
    // 2.记录照片路径
    module.mutablePicturePath.value = path
    // 3.切换UI交互模式
    module.mutableUiMode.value = EnumCameraActivityUiMode.PREVIEW
}
