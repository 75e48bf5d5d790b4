package com.dalveren.apm.base.api.storage

import com.dalveren.apm.base.api.info.BaseInfo
import java.util.ArrayList
import com.google.gson.annotations.SerializedName as c

/**
 * Passes "storage" to BaseInfo; every numeric field starts at its own default until assigned.
 */
class StorageInfo : BaseInfo("storage") {

    /**
     * StorageItem defaults to an empty path, zero lastModify and zero size.
     */
    class StorageItem(
        @c("path")
        var path: String = "",

        @c("lastModify")
        var lastModify: Long = 0L,

        @c("size")
        var size: Long = 0L
    )

    @c("appUsedSize")
    var appUsedSize: Long = 0L

    @c("externalAvailSize")
    var externalAvailSize: Long = 0L
    @c("externalTotalSize")
    var externalTotalSize: Long = 0L

    @c("rootAvailSize")
    var rootAvailSize: Long = 0L
    @c("rootTotalSize")
    var rootTotalSize: Long = 0L

    /**
     * topNDir and topNFile stay null until set, so readers must handle null as well as empty.
     */
    @c("topDir")
    var topNDir: ArrayList<StorageItem>? = null

    @c("topFile")
    var topNFile: ArrayList<StorageItem>? = null

    @c("lastAppUpdateDate")
    var lastAppUpdateDate = 0L

    @c("collectCost")
    var collectCost = 0L

    @c("appInstallDate")
    var appInstallDate = 0L
}
