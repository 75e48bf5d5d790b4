/*
 * Lists how a receipt upload succeeded: over TCP or HTTP, directly or after a retry.
 */
package com.dalveren.foody.driver.order.uploadreceipt.action

enum class UploadReceiptSuccessAction(val value: String){

    TCP_DIRECT(value = "tcp direct"),
    TCP_RETRY(value = "tcp retry"),
    HTTP_DIRECT(value = "http direct"),
    HTTP_RETRY(value = "http retry"),
}
