/*
 * Maps a file to a new input stream each time it is called.
 */
package com.dalveren.foody.driver.vnchat.utils

import java.io.File
import java.io.InputStream

private class FileToInputStream : (File) -> InputStream {
    override fun invoke(photo: File): InputStream = photo.inputStream()
}
