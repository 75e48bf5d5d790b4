/*
 * Encrypts a string's UTF-8 bytes with AES-GCM under the caller's key and a fresh random 12-byte
 * IV. It returns the ciphertext with the 128-bit tag appended, or null for a null key or any
 * failure. finalKey is shared state that each call overwrites.
 */
package com.dalveren.apm.dem.reporter.encryption

import com.dalveren.apm.base.log.ApmLog
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AES {
    const val TAG = "AESEncryption"

    // Key bytes followed by the IV used by the last encryption
    var finalKey = ByteArray(44)

    @Suppress("TooGenericExceptionCaught")
    fun encrypt(plaintext: String, key: SecretKey?): ByteArray? {
        if (key == null) return null

        val ciphertext: ByteArray?

        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val secret = SecretKeySpec(key.encoded, "AES")
            val iv = ByteArray(12)
            SecureRandom().nextBytes(iv)
            val spec = GCMParameterSpec(128, iv)
            // For a 32-byte key this gives 32 + 12 = 44 bytes. It is written before init, so a
            // later failure still changes finalKey even though encrypt returns null.
            finalKey = key.encoded + iv

            cipher.init(Cipher.ENCRYPT_MODE, secret, spec)
            ciphertext = cipher.doFinal(plaintext.toByteArray())
        } catch (e: Exception) {
            ApmLog.w(TAG, "Encryption failed and will be reported in plaintext")
            return null
        }

        return ciphertext
    }
}
