/*
 * Bundles a client id, nonce, previous token and a notify flag for a token request, with equality
 * and hashing over all four fields.
 */
package app.login.model

class LoginTokenParams(
    val clientId: String?,
    val nonce: String?,
    val lastToken: String?,
    val notifyLogin: Boolean
) {
    /**
     * Prints one key:value line per field with snake_case keys; a null field prints as null.
     */
    override fun toString(): String {
        return "client_id:$clientId\n" +
                "nonce:$nonce\n" +
                "last_token:$lastToken\n" +
                "notify_login:$notifyLogin\n"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginTokenParams) return false

        if (clientId != other.clientId) return false
        if (nonce != other.nonce) return false
        if (lastToken != other.lastToken) return false
        if (notifyLogin != other.notifyLogin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientId?.hashCode() ?: 0
        result = 31 * result + (nonce?.hashCode() ?: 0)
        result = 31 * result + (lastToken?.hashCode() ?: 0)
        // The flag adds 1 when true and 0 when false to the fold.
        result = 31 * result + (if (notifyLogin) 1 else 0)
        return result
    }
}
