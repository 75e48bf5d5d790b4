/*
 * Wraps a data-store outcome as a JsonModel whose only serialized field, status, is 0 for success
 * and 1 for failure. Callers get instances from the Factory companion rather than picking codes
 * themselves.
 */
package app.datastore

import app.result.JsonModel
import com.google.gson.annotations.SerializedName

/**
 * 数据存储操作结果类。
 *
 * 提供数据操作结果的成功/失败状态封装。
 *
 * @param status 操作状态码
 */
class DataStoreResult(
    @field:SerializedName("status")
    private val status: Int
) : JsonModel() {

    companion object Factory {
        /**
         * 创建表示操作成功的实例。
         *
         * @return 操作成功状态的实例
         */
        fun success(): DataStoreResult {
            // Status 0 means success.
            return DataStoreResult(0)
        }

        /**
         * 创建表示操作失败的实例。
         *
         * @return 操作失败状态的实例
         */
        fun failure(): DataStoreResult {
            return DataStoreResult(1)
        }
    }
}
