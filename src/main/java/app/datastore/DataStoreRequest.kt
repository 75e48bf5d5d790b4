package app.datastore

import com.google.gson.annotations.SerializedName

/**
 * 数据存储请求数据类。
 *
 * @property key 存储键
 * @property data 存储数据
 * @property persist 是否持久化
 */
data class DataStoreRequest(
    @field:SerializedName("key")
    val key: String?,
    @field:SerializedName("data")
    val data: String?,
    @field:SerializedName("persist")
    val persist: Int
)
