package app.datastore

import com.google.gson.annotations.SerializedName as c

/**
 * 数据存储请求数据类。
 *
 * @property key 存储键
 * @property data 存储数据
 * @property persist 是否持久化
 */
data class DataStoreRequest(
    @field:c("key")
    val key: String?,
    @field:c("data")
    val data: String?,
    @field:c("persist")
    val persist: Int
)
