/*
 * Holds one media item's row in the upload table: its kind, size, local file paths, remote URLs,
 * status and timing. The companion gives the integer codes stored in the type and status fields
 * and the column names SqlHelper uses to build and read the table. Each column name is spelled the
 * same as the property it stores.
 */
package com.dalveren.sz.library.calretia.sql

import androidx.annotation.Keep

@Keep
data class MediaInfoEntity(
        val id: String,
        val type: Int = 0,
        val width: Int = 0,
        val height: Int = 0,
        val imageFilePath: String = "",
        val videoCoverFilePath: String = "",
        val videoFilePath: String = "",
        val imageUrl: String = "",
        val videoCoverUrl: String = "",
        val videoUrl: String = "",
        val videoDuration: Int = 0,
        val status: Int = 0,
        val lastUpdateTime: Long = 0,
        val uploadCostTime: Long = 0
) {

    /**
     * Status codes fall into compression states (1 to 3) and upload states (4 to 7). The
     * constructor's default status of 0 and default type of 0 match none of these codes, so a
     * record built without them carries no stage or kind.
     */
    companion object {

        const val STATUS_COMPRESSING = 1

        const val STATUS_COMPRESSION_SUCCESS = 2

        const val STATUS_COMPRESSION_FAIL = 3

        const val STATUS_UPLOADING = 4

        const val STATUS_UPLOAD_SUCCESS = 5

        const val STATUS_UPLOAD_FAIL = 6

        /**
         * Nothing in SqlHelper checks these codes; whatever Int a caller passes is written to the
         * status column unchanged.
         */
        const val STATUS_UPLOAD_CANCEL = 7

        //Type
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2

        //Column
        const val COLUMN_ID = "id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_IMAGE_PATH = "imageFilePath"
        const val COLUMN_VIDEO_COVER_PATH = "videoCoverFilePath"
        const val COLUMN_VIDEO_PATH = "videoFilePath"
        const val COLUMN_IMAGE_URL = "imageUrl"
        const val COLUMN_VIDEO_COVER_URL = "videoCoverUrl"
        const val COLUMN_VIDEO_URL = "videoUrl"
        const val COLUMN_VIDEO_DURATION = "videoDuration"
        const val COLUMN_STATUS = "status"
        const val COLUMN_LAST_UPDATE_TIME = "lastUpdateTime"
        const val COLUMN_UPLOAD_COST_TIME = "uploadCostTime"
    }
}
