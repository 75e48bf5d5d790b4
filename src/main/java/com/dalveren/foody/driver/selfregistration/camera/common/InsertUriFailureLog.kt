/*
 * Lazily builds the log for when fetching the client for an insert fails, naming the external
 * images content URI that the insert targets.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import android.provider.MediaStore

// 删除本地生成文件时需要打印的日志
object InsertUriFailureLog : () -> String {
    override fun invoke(): String {
        return "getInsertUri() >>> fail to fetch ContentProviderClient while insert, maybe Unknown URL:${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}"
    }
}
