/*
 * Holds a server reply's message and numeric code, filled from the JSON keys msg and code through
 * Gson; equality, hashing and text form all use both fields.
 */
package app.login.model

class ApiResponse(
    @com.google.gson.annotations.SerializedName("msg") val msg: String? = null,
    @com.google.gson.annotations.SerializedName("code") val code: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponse) return false

        if (msg != other.msg) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = msg?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each value is bracketed on its own line, so a missing code prints as code[null].
        return "code[$code]\n" +
                "msg[$msg]\n"
    }
}
