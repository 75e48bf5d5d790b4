/*
 * Wraps the built-in bridge call, passing 1 from encrypt and 2 from decrypt, and turns any
 * Exception it throws into a PelneNixException.
 */
package pelnenix

import com.ixbevo.pelnenix.builtin.BuiltInBridge
import com.ixbevo.pelnenix.exception.PelneNixErrorType
import com.ixbevo.pelnenix.exception.PelneNixException

class PelneNixProcessor {

    @Throws(PelneNixException::class)
    fun encrypt(src: ByteArray?): ByteArray {
        // A null input is rejected with WT_COMMON_INPUT_NULL before the bridge is reached.
        if (src == null) {
            throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
        }
        // An empty array is returned as the same instance without a bridge call. decrypt has no
        // such check and sends empty input to the bridge.
        return if (src.isEmpty()) {
            src
        } else {
            try {
                BuiltInBridge.a.process(src, 1)
            } catch (e: Exception) {
                // Any bridge failure is rethrown as PelneNixException, with its type derived
                // from the original message.
                throw PelneNixException(
                    PelneNixErrorType.Companion.a(e.message.orEmpty())
                )
            }
        }
    }

    @Throws(PelneNixException::class)
    fun decrypt(src: ByteArray?): ByteArray {
        if (src == null) {
            throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
        }
        return try {
            BuiltInBridge.a.process(src, 2)
        } catch (e: Exception) {
            throw PelneNixException(
                PelneNixErrorType.Companion.a(
                    e.message.orEmpty()
                )
            )
        }
    }
}
