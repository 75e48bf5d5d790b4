/*
 * Holds the outcome of an authentication call. The defaults, such as code -1, mark a result that
 * was never filled in.
 */
package token

data class AuthResult(val code: Int = -1, val msg: String = "", val tokenInfo: TokenInfo? = null , val extra: String = "") {

    /**
     * 如果返回码为0且tokenInfo不为null，则认为成功
     */
    fun isSuccess(): Boolean {
        // Example: code 0 with a null tokenInfo still counts as a failure.
        return code == 0 && tokenInfo != null
    }

    override fun toString(): String {
        // extra is left out of this text.
        return "AuthResult(code=$code, msg='$msg', tokenInfo=$tokenInfo)"
    }

    companion object {
        @JvmStatic
        fun create(code: Int, msg: String): AuthResult = AuthResult(code, msg)
    }
}
