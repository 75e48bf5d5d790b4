/*
 * Gson pair of a nullable int type and a nullable boolean value.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class TypeValuePair(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("value")
    val value: Boolean? = null
) {
    /**
     * For example, type 3 with value null prints type[3]value[null].
     */
    override fun toString(): String {
        return "type[$type]value[$value]"
    }
}
