/*
 * Failure that carries only the caller-supplied message.
 */
package com.dalveren.foody.driver.global.exceptions

class UploadException(msg: String) : Exception(msg)
