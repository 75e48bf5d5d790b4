package app.download.model

import com.google.gson.annotations.SerializedName as c

/**
 * 任务信息（序列化使用）
 */
class DownloadInfo {
    /**
     * Both fields are val and start null, and this class never assigns them.
     */
    @c("url")
    val url: String? = null

    @c("fileName")
    val fileName: String? = null
}
