package app.httpdns2

import android.util.Base64
import com.dalveren.httpdns.HttpDNS

/**
 * How the HTTP DNS module keeps its server config and domain answers at rest: the UTF-8 text
 * XOR-ed with the security key HttpDNS was started with, then Base64. An empty key leaves the
 * bytes as they are. decrypt throws on text that is not Base64.
 */
object XorBase64Cipher {
    private fun xor(data: ByteArray): ByteArray {
        val key = (HttpDNS.getInstance().secKey ?: "").toByteArray(Charsets.UTF_8)
        if (key.isEmpty()) return data
        return ByteArray(data.size) { i -> (data[i].toInt() xor key[i % key.size].toInt()).toByte() }
    }

    fun encrypt(text: String): String =
        Base64.encodeToString(xor(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    fun decrypt(text: String): String = String(xor(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)
}
