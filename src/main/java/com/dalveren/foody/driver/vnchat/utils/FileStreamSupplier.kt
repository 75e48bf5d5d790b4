/*
 * Supplies a fresh input stream over the wrapped file on every call.
 */
package com.dalveren.foody.driver.vnchat.utils

import java.io.File
import java.io.InputStream

private class FileStreamSupplier(private val photo: File) : () -> InputStream {
    override fun invoke(): InputStream = photo.inputStream()
}
