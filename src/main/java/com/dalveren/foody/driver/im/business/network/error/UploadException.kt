/*
 * Exception for an upload failure, carrying only a message.
 */
package com.dalveren.foody.driver.im.business.network.error

class UploadException(msg: String) : Exception(msg)
