package upload.model

/**
 * Gson-mapped error payload read from the JSON keys ErrorCode and ErrorStr, both nullable.
 * Equality and hashing go by value over these two fields.
 */
class CommonErrorResponse(
    @com.google.gson.annotations.SerializedName("ErrorCode")
    val errorCode: Long? = null,
    @com.google.gson.annotations.SerializedName("ErrorStr")
    val errorStr: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonErrorResponse) return false
        if (this.errorCode != other.errorCode) {
            return false
        }
        if (this.errorStr != other.errorStr) {
            return false
        }
        return true
    }

    /**
     * Combines both fields with a multiplier of 31, a null field counting as 0; with both null the
     * result is 0.
     */
    override fun hashCode(): Int {
        var ret = 0
        ret = ret * 31 + (this.errorCode?.hashCode() ?: 0)
        ret = ret * 31 + (this.errorStr?.hashCode() ?: 0)
        return ret
    }

    override fun toString(): String {
        return "CommonErrorResponse(errorCode=$errorCode, errorStr=$errorStr)"
    }
}
