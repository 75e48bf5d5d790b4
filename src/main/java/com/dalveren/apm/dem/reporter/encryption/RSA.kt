/*
 * Encrypts bytes with RSA-OAEP (SHA-256, MGF1) under a PEM public key and returns Base64 text. Any
 * failure returns null, such as a malformed key or a message too long for the key.
 */
package com.dalveren.apm.dem.reporter.encryption

import android.util.Base64
import com.dalveren.apm.base.log.ApmLog
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSA {
    const val TAG = "RSAEncryption"

    fun rsaEncryptOAEP(message: ByteArray, strKey: String): String? {
        var encryptedText: String?

        try {
            // Removes the PEM header, the footer and newlines, leaving the Base64 X.509 key body
            // to decode.
            val plainPublicKey = strKey.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("\n", "")
            val decodedPlainKey: ByteArray = Base64.decode(plainPublicKey, Base64.DEFAULT)

            val spec = X509EncodedKeySpec(decodedPlainKey)
            val kf = KeyFactory.getInstance("RSA")
            val pubKey: PublicKey = kf.generatePublic(spec)

            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, pubKey)

            // With a 2048-bit key, OAEP SHA-256 fits at most 256 − 2·32 − 2 = 190 message bytes.
            // The output is 256 bytes, written as a single Base64 line because of NO_WRAP.
            encryptedText = Base64.encodeToString(cipher.doFinal(message), Base64.NO_WRAP)
        } catch (e: Exception) {
            ApmLog.w(TAG, "Encryption failed and will be reported in plaintext")
            encryptedText = null
        }

        return encryptedText
    }
}
