/*
 * Holds a numeric TCP status code with an optional message, compared and hashed by both.
 */
package app.login.model

import com.ixtefen.tcpcore.exception.TCPError

class TcpStatus(val code: Int, val message: String? = null) {

    override fun toString(): String {
        return "code[$code] msg:$message"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcpStatus) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    /**
     * none() uses the ordinal of TCPError.NONE as its code with no message, so it follows that
     * constant's position in the enum.
     */
    companion object {
        fun none() = TcpStatus(TCPError.NONE.ordinal)
    }
}
