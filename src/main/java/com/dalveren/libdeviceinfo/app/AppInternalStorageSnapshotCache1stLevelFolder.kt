package com.dalveren.libdeviceinfo.app

import app.filecache.CacheFileLister
import app.filecache.FileSnapshot

/**
 * Each call lists the cache folder again, so nothing is kept between invocations.
 */
class AppInternalStorageSnapshotCache1stLevelFolder(private val cacheFileLister: CacheFileLister): () -> List<FileSnapshot> {
    override fun invoke(): List<FileSnapshot> {
        return cacheFileLister.getCache1stLevelFolder2()
    }
}
