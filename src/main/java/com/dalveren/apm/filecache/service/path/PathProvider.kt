/*
 * Maps a key and persist flag to a directory path string.
 */
package com.dalveren.apm.filecache.service.path

fun interface PathProvider {

    fun provide(key: String, persist: Boolean): String
}
