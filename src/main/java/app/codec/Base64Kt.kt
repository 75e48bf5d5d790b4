/*
 * Base64 helpers using NO_WRAP, so encoded text has no line breaks.
 */
package app.codec

import android.util.Base64

fun ByteArray.toBase64String(): String {
    return try {
        Base64.encodeToString(this, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun String.base64Decode(): ByteArray {
    // Decoding has no catch, so malformed input throws to the caller.
    return Base64.decode(this, Base64.NO_WRAP)
}
