package com.dalveren.apm.base.api.file

import com.google.gson.annotations.SerializedName

/**
 * One file or folder the file module records: name, path, type, size and access bits.
 */
class FileInfo {
    @SerializedName("fileName") var mFileName: String? = null
    @SerializedName("filePath") var mFilePath: String? = null
    @SerializedName("fileType") var mFileType: Int = FileType.FILE_TYPE_OTHER
    @SerializedName("lastModified") var mLastModified: Long = 0
    @SerializedName("fileSize") var mFileSize: Long = 0
    @SerializedName("readable") var mReadable: Int = 0
    @SerializedName("writable") var mWritable: Int = 0
    @SerializedName("executable") var mExecutable: Int = 0
    @SerializedName("subFileNum") var mSubFileNum: Long = 0

    object FileType {
        const val FILE_TYPE_FILE = 0
        const val FILE_TYPE_DIR = 1
        const val FILE_TYPE_OTHER = 2
    }
}
