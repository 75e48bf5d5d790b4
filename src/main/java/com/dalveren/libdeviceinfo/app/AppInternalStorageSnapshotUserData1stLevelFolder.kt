package com.dalveren.libdeviceinfo.app

import app.filecache.CacheFileLister
import app.filecache.FileSnapshot

/**
 * Each call lists the user data folder again, so nothing is kept between invocations.
 */
class AppInternalStorageSnapshotUserData1stLevelFolder(private val cacheFileLister: CacheFileLister): () -> List<FileSnapshot> {
    override fun invoke(): List<FileSnapshot> {
        return cacheFileLister.getUserData1stLevelFolder2()
    }
}
