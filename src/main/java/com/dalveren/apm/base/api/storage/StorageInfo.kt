/*
 * Holds storage measurements as a Gson-serializable record whose base receives the tag "storage",
 * and each field is written under the key in its SerializedName annotation. Nested StorageItem
 * entries each describe one path with its last-modified value and size, and fill the top-directory
 * and top-file lists.
 */
package com.dalveren.apm.base.api.storage

import com.dalveren.apm.base.api.info.BaseInfo
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

class StorageInfo : BaseInfo("storage") {

    class StorageItem(
        @SerializedName("path")
        var path: String = "",

        @SerializedName("lastModify")
        var lastModify: Long = 0L,

        @SerializedName("size")
        var size: Long = 0L
    )

    @SerializedName("appUsedSize")
    var appUsedSize: Long = 0L

    @SerializedName("externalAvailSize")
    var externalAvailSize: Long = 0L
    @SerializedName("externalTotalSize")
    var externalTotalSize: Long = 0L

    @SerializedName("rootAvailSize")
    var rootAvailSize: Long = 0L
    @SerializedName("rootTotalSize")
    var rootTotalSize: Long = 0L

    /**
     * Serialized as "topDir", not "topNDir", and stays null until filled, so readers must handle a
     * missing list, as with topNFile.
     */
    @SerializedName("topDir")
    var topNDir: ArrayList<StorageItem>? = null

    @SerializedName("topFile")
    var topNFile: ArrayList<StorageItem>? = null

    @SerializedName("lastAppUpdateDate")
    var lastAppUpdateDate = 0L

    @SerializedName("collectCost")
    var collectCost = 0L

    @SerializedName("appInstallDate")
    var appInstallDate = 0L
}
