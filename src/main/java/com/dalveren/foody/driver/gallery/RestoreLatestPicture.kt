/*
 * Cleans up a previously captured picture, and only when the path names an accessible regular
 * file. A coroutine launched in GlobalScope on an immediate handler dispatcher removes the
 * picture's database entry through the module, deletes the file and logs both results. The caller
 * does not wait for this work to finish.
 */
package com.dalveren.foody.driver.gallery

import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import base.isFileAccessible
import java.io.File

/**
 * 清理上一张拍摄的照片
 */
internal fun restoreLatestPicture(path: String, module: CameraViewModule) {
    // 删除数据库索引
    // 删除手机文件
    val file = File(path)
    // Both checks must pass, so a missing path or a directory is left untouched and nothing is
    // launched.
    val isFileExist = file.isFileAccessible() && file.isFile
    if (isFileExist) {
        // <<< 创建协程，用于清理文件
        LogManager.logDebug("CameraViewModule", RestorePictureLaunchLog(path = path))
        GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
            // Database removal runs first, and a false result from it does not stop the file
            // deletion that follows.
            val dbDelResult: Boolean = module.deleteFromDatabase(file)
            val fileDelResult = file.delete()
            LogManager.logDebug(
                "CameraViewModule",
                RestorePictureResultLog(
                    path = path,
                    dbDelResult = dbDelResult,
                    fileDelResult = fileDelResult
                )
            )
        }
        // >>> 创建协程，用于清理文件
    }
    // >>> 删除手机文件
    // >>> 删除数据库索引
}
