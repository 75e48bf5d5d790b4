/*
 * Report that Gson serializes, holding an optional list of FileInfo entries under the task name
 * "file_info".
 */
package com.dalveren.apm.base.api.file

import com.dalveren.apm.base.api.info.BaseInfo
import com.google.gson.annotations.SerializedName

class FileListInfo(
    @SerializedName("fileList")
    var fileList: MutableList<FileInfo>? = null
) : BaseInfo("file_info")
