/*
 * Holds shared common tracking parameters in a Bundle and merges them into event data under a
 * per-operation key. A "view" event merges under "view_common" once and sets viewTracked, so later
 * views return null. An "auto_view" event is built only after that; it merges under
 * "auto_pv_common", then clears the bundle and the flag. Nothing is built while the bundle is
 * empty.
 */
package app.tracking2

import android.os.Bundle
import com.google.gson.JsonObject

object CommonEventParams {


    /**
     * Set by buildView and cleared by resetBundle; decides which of the two builders may produce
     * output.
     */
    @JvmField
    var viewTracked = false

    /**
     * view 埋点时合并到 common 字段的参数，auto_view 埋点后重置
     */
    @JvmField
    var commonBundle: Bundle = Bundle()

    /**
     * 合并 common 数据和传入的 data
     */
    fun mergeParams(data: Map<String, Any>?, commonKey: String): Map<String, Any> {
        val commonData = snapshotBundle()
        val mutableData: MutableMap<String, Any> = data?.toMutableMap() ?: LinkedHashMap()

        val existingValue = mutableData[commonKey]
        when (existingValue) {
            is Map<*, *> -> {
                // 假设类型检查已经确保了类型的正确性
                @Suppress("UNCHECKED_CAST")
                val existingMap = (existingValue as? Map<String, Any>)?.toMutableMap() ?: mutableMapOf()
                // Unlike the JsonObject branch, here bundle values overwrite same-named keys
                // already in the map.
                existingMap.putAll(commonData)
                mutableData[commonKey] = existingMap
            }
            is JsonObject -> {
                // 如果 existingValue 是 JsonObject，将 commonData 和 JsonObject 内容一起合并。
                // JsonObject 中的同名字段覆盖 common 数据
                val combined = commonData.toMutableMap()
                // Values are copied as Gson JsonElements, so the merged map mixes plain bundle
                // values with JSON elements; e.g. bundle {a=1} and JSON {a:2,b:3} give a and b as
                // JsonElements 2 and 3.
                existingValue.keySet().forEach { key ->
                    combined[key] = existingValue.get(key)
                }
                mutableData[commonKey] = combined
            }
            else -> {
                // 如果没有已存在的值或者值的类型不是 Map 或 JsonObject，直接将 commonData 赋值给 commonKey。
                mutableData[commonKey] = commonData
            }
        }

        return mutableData.toMap()
    }

    /**
     * 清空数据并重置 view 标记
     */
    fun resetBundle() {
        commonBundle = Bundle()
        viewTracked = false
    }

    /**
     * snapshot bundle
     */
    fun snapshotBundle(): MutableMap<String, Any> {
        val temp = mutableMapOf<String, Any>()
        for (key in commonBundle.keySet()) {
            // Null bundle values are skipped because the map's value type is non-null.
            commonBundle.get(key)?.let { value ->
                temp[key] = value
            }
        }
        return temp
    }

    fun trackOperation(operation: String, data: Map<String, Any>?): Map<String, Any>? {
        if (commonBundle.isEmpty) {
            return null
        }
        return when (operation) {
            "view" -> buildView(data)
            "auto_view" -> buildAutoView(data)
            else -> null
        }
    }


    fun buildAutoView(data: Map<String, Any>?): Map<String, Any>? {
        return if (viewTracked) {
            mergeParams(data, "auto_pv_common").also {
                resetBundle()
            }
        } else null
    }

    fun buildView(data: Map<String, Any>?): Map<String, Any>? {
        return if (viewTracked) {
            null
        } else {
            mergeParams(data, "view_common").also {
                viewTracked = true
            }
        }
    }

}
