package app.config4

/**
 * Every field defaults to null, so any may be absent.
 */
data class ConfigsResponse(
    @o9.c("msg")
    val msg: String? = null,

    @o9.c("code")
    val code: Int? = null,

    @o9.c("data")
    val data: String? = null
) {
    override fun toString(): String {
        return "ConfigsResponse(msg=$msg, code=$code, data=$data)"
    }
}
