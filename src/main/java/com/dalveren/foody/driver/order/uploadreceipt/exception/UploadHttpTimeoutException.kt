/*
 * Unchecked exception that carries only a message and an optional cause.
 */
package com.dalveren.foody.driver.order.uploadreceipt.exception

class UploadHttpTimeoutException(msg: String, cause: Throwable? = null) : RuntimeException(msg, cause)
