/*
 * Public view of a fetched cache directory: its path and a File.
 */
package com.dalveren.apm.filecache.service

import java.io.File

interface ICacheDir {
    val path: String
    fun toFile(): File
}
