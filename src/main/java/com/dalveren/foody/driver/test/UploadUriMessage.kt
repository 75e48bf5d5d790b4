/*
 * Builds, on demand, log text showing the uploaded file's url.
 */
package com.dalveren.foody.driver.test

import upload.UploadFile

class UploadUriMessage(private val result: UploadFile) : () -> String {
    override fun invoke(): String = "the uri is: ${result.url}"
}
