package app.util2

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Upload tokens arrive encrypted for one upload business. buildVodName gives the name that keys a
 * business's tokens (it is sent with the pre-upload request), and decrypt opens a token that the
 * upload server sealed under that name: Base64 of AES/CBC/PKCS5Padding, the key and IV being the MD5
 * of the name.
 */
object CipherUtils {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    @JvmStatic
    fun buildVodName(bizType: Int): String = "vod_$bizType"

    @JvmStatic
    fun decrypt(cipherText: String, vodName: String): String {
        val key = MessageDigest.getInstance("MD5").digest(vodName.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key))
        return String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
