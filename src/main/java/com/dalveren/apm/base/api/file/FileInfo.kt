package com.dalveren.apm.base.api.file

import com.google.gson.annotations.SerializedName as c

/**
 * One file or folder the file module records: name, path, type, size and access bits.
 */
class FileInfo {
    @c("fileName") var mFileName: String? = null
    @c("filePath") var mFilePath: String? = null
    @c("fileType") var mFileType: Int = FileType.FILE_TYPE_OTHER
    @c("lastModified") var mLastModified: Long = 0
    @c("fileSize") var mFileSize: Long = 0
    @c("readable") var mReadable: Int = 0
    @c("writable") var mWritable: Int = 0
    @c("executable") var mExecutable: Int = 0
    @c("subFileNum") var mSubFileNum: Long = 0

    object FileType {
        const val FILE_TYPE_FILE = 0
        const val FILE_TYPE_DIR = 1
        const val FILE_TYPE_OTHER = 2
    }
}
