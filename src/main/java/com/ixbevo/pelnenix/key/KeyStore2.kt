package com.ixbevo.pelnenix.key

import android.content.Context
import codec.base64Decode
import codec.toBase64String
import com.ixbevo.pelnenix.PelneNix
import com.ixbevo.pelnenix.exception.PelneNixException
import com.tencent.mmkv.MMKV

class KeyStore2(context: Context) {
    private val mmkvLazy: Lazy<MMKV> = lazy { MMKV.defaultMMKV(2, "wt_dk") }

    /**
     * Saves the key to cache
     */
    @Synchronized
    fun saveKey(tag: String, secretKey: ByteArray, keyType: KeyType) {
        // If the cryptor throws, nothing is stored and the caller sees no error.
        try {
            // The value stored is the cryptor's decrypt output in base64; loadKey reverses this
            // with encrypt.
            val entity =
                PelneNix.getInstance().getCryptor().decrypt(secretKey).toBase64String()
            val key = keyPrefixFor(keyType) + tag
            mmkvLazy.value.putString(key, entity).apply()
        } catch (e: PelneNixException) {
        }
    }

    @Synchronized
    fun loadKey(tag: String, keyType: KeyType): ByteArray? {
        // Returns null when nothing is stored under the key or the cryptor throws.
        try {
            val key = keyPrefixFor(keyType) + tag
            val cachedKeyEncrypted = mmkvLazy.value.getString(key, null)
            return cachedKeyEncrypted?.let { cK ->
                val base64Key = cK.base64Decode()
                PelneNix.getInstance().getCryptor().encrypt(base64Key)
            }
        } catch (e: PelneNixException) {
        }
        return null
    }

    /**
     * The prefix keeps directions apart, so one tag can hold both keys, e.g. "o_dk_abc" and
     * "i_dk_abc".
     */
    private fun keyPrefixFor(keyType: KeyType): String = when (keyType) {
        KeyType.OUTGOING -> "o_dk_"
        KeyType.INCOMING -> "i_dk_"
    }
}
