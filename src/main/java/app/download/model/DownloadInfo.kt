/*
 * Gson-mapped holder of a download's URL and file name, both nullable.
 */
package app.download.model

import com.google.gson.annotations.SerializedName

/**
 * 任务信息（序列化使用）
 */
class DownloadInfo {
    @SerializedName("url")
    val url: String? = null

    @SerializedName("fileName")
    val fileName: String? = null
}
