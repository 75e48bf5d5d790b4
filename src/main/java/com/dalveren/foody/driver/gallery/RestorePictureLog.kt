/*
 * Returns a fixed log message marking entry into picture cleanup.
 */
package com.dalveren.foody.driver.gallery

/**
 * 日志：清理上一张拍摄的照片
 */
internal object RestorePictureLog : () -> String {
    override fun invoke(): String {
        return "restorePicture() >>> "
    }
}
