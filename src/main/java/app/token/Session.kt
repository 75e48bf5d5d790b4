/*
 * Implements TokenContract with a store accessor and an internal time value.
 */
package app.token

class Session : TokenContract {
    val store: TokenStore
        get() = throw java.lang.NullPointerException()

    internal var time: Long = 0

}
