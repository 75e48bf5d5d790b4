/*
 * Shared constants for the log module: a tag prefix, folder names, file suffixes, a timing value
 * and integer codes.
 */
package com.dalveren.apm.log

object Const {
    const val TAG_PREFIX = "LogPlugin_"

    const val LOG_DIR_NAME = "ApmLog"
    const val LOG_ZIP_FOLDER_NAME = "ZipDir"
    const val CROP_LOG_FOLDER_NAME = "CropDir"
    const val FILE_NO_EXIST = 42
    const val FIVE_SECOND = 5000
    const val UNDERSCORE = "_"
    const val XLOG_FILE_SUFFIX = ".xlog"
    const val ZIP_FILE_SUFFIX = ".zip"

    const val FETCHED_CONFIG = 13
    const val UPLOAD_FILE = 14
}
