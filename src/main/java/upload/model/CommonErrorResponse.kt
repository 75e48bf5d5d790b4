package upload.model

/**
 * Both fields default to null, so a body without ErrorCode or ErrorStr still builds; equals treats
 * two nulls as equal.
 */
class CommonErrorResponse(
    @o9.c("ErrorCode")
    val errorCode: Long? = null,
    @o9.c("ErrorStr")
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
