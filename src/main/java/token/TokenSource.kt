package token

/**
 * 用于获取或刷新 Token 的接口定义。
 */
interface TokenSource {
    /**
     * 执行认证流程，返回认证结果
     */
    fun authenticate(): AuthResult

    /**
     * 通过 Auth Code 获取 Access Token
     */
    fun fetchToken(authCode: String): AuthResult

    /**
     * 判断传入的 Token 是否已过期
     */
    fun isExpired(tokenInfo: TokenInfo): Boolean

    /**
     * 判断 Token 是否有效
     */
    fun isValid(tokenInfo: TokenInfo): Boolean
}
