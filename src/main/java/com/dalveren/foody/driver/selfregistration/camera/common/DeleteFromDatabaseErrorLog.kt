/*
 * Lazily formats the log for a failed ContentResolver delete, putting the throwable's string form
 * on its own line.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// 删除本地生成文件时需要打印的日志
class DeleteFromDatabaseErrorLog(private val t: Throwable) : () -> String {
    override fun invoke() = "deleteFromDatabase() >>> exception while delete from ContentResolver:\n$t"
}
