/*
 * Deprecated response wrapper holding a code, optional data and an optional message; instances
 * come only from the companion factories.
 */
package app.level

import com.dalveren.android.base.common.gson.Gsons

@Deprecated("Using DataResponse instead of")
class DataResponse2<T> private constructor(val code: Int, val data: T? = null, val msg: String? = null) {

    override fun toString(): String {
        // Serialized with Gsons.DEFAULT, so the string is JSON, not a field list.
        return Gsons.DEFAULT.toJson(this)
    }

    companion object {

        fun <T> create(code: Int, data: T, msg: String?): DataResponse2<T> {
            return DataResponse2(code, data, msg)
        }

        /**
         * Data is an empty string rather than null, typed as String.
         */
        fun createWithEmptyData(code: Int, msg: String?): DataResponse2<String> {
            return DataResponse2(code, "", msg)
        }

        /**
         * Code 0, with null data and message.
         */
        fun createDefault(): DataResponse2<String> {
            return DataResponse2(0)
        }
    }
}
