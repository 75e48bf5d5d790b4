/*
 * Lists the reasons a receipt upload can fail, each with a readable string value, grouped as
 * camera and setup errors, input and timeout errors, and network errors.
 */
package com.dalveren.foody.driver.order.uploadreceipt.action

enum class UploadReceiptFailAction(val value: String) {

    /**
     * Unlike the other values, this one ends with a colon and a space.
     */
    CAMERA_PERMISSION(value = "permission denied: "),
    CAMERA_OPEN_ERROR(value = "camera open error"),
    IMAGE_URL_ERROR(value = "image url error"),
    UPLOADER_NOT_IMPORT(value = "uploader not import"),

    RN_INVALID_PARAM(value = "rn invalid param"),
    RN_EMPTY_PATH(value = "rn empty path"),
    UPLOAD_TIMEOUT_STUCK(value = "upload timeout stuck"),
    UPLOAD_TIMEOUT(value = "upload timeout"),

    NETWORK_DISABLE(value = "network disable"),
    TCP_ATTEMPT_FAIL(value = "tcp attempt fail"),
    HTTP_ATTEMPT_FAIL(value = "http attempt fail"),
    TCP_TOTAL_FAIL(value = "tcp total fail"),
    HTTP_TOTAL_FAIL(value = "http total fail"),
}
