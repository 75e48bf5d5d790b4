/*
 * Gson mapping of the configs reply: a message, a code, and a data payload kept as a raw string.
 */
package app.config4

/**
 * Every field is nullable with a null default, so missing JSON keys are left null rather than
 * failing.
 */
data class ConfigsResponse(
    @com.google.gson.annotations.SerializedName("msg")
    val msg: String? = null,

    @com.google.gson.annotations.SerializedName("code")
    val code: Int? = null,

    @com.google.gson.annotations.SerializedName("data")
    val data: String? = null
) {
    override fun toString(): String {
        return "ConfigsResponse(msg=$msg, code=$code, data=$data)"
    }
}
