/*
 * Pairs a client id with a tob token, with equality and hashing over both fields.
 */
package app.login.model

class TobTokenParams(
    val clientId: String?,
    val tobToken: String?
) {
    /**
     * Each field gets its own snake_case key line; a null field prints as null.
     */
    override fun toString(): String {
        return "client_id:$clientId\n" +
                "tob_token:$tobToken\n"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TobTokenParams) return false

        if (clientId != other.clientId) return false
        if (tobToken != other.tobToken) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientId?.hashCode() ?: 0
        result = 31 * result + (tobToken?.hashCode() ?: 0)
        return result
    }
}
