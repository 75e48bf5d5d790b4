/*
 * Upload trigger kinds, each carrying the integer code written into LogInfo.uploadType.
 */
package com.dalveren.apm.log.entity

enum class UploadType(val value: Int) {
    PUSH(value = 1),
    APP_START(value = 2),
    USER_PROACTIVE(value = 3)
}
