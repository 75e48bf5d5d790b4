package com.ixbevo.pelnenix.d

import android.content.Context
import codec.AndroidBase64WithWrap
import com.ixbevo.pelnenix.ExchangeCryptorEnv
import com.ixbevo.pelnenix.PelneNix
import com.tencent.mmkv.MMKV
import java.nio.charset.Charset

class CryptoStorage(context: Context, val env: ExchangeCryptorEnv) {

    private val storage = lazy {
        MMKV.defaultMMKV(2, "tk_ex")
    }

    @Synchronized
    fun saveUuid(uuid: String) {
        // The UUID is stored as Base64 of its UTF-8 bytes.
        val uuidBs = uuid.toByteArray(Charset.forName("UTF-8"))
        val uuidStr = AndroidBase64WithWrap.toBase64String(uuidBs)
        getPrefs().edit()
                .putString(getUuidKey(), uuidStr)
                .apply()
    }

    @Synchronized
    fun saveEncrypted(bs: ByteArray) {
        // save the encrypted message content.
        getPrefs().edit().also {
            // The old signature is removed first so a failed encryption leaves no stale value. The
            // edit is applied either way.
            it.remove(getSignatureKey())
            try {
                val ce = PelneNix.checkInitialized().cryptor.encrypt(bs)
                val signature = AndroidBase64WithWrap.toBase64String(ce)
                it.putString(getSignatureKey(), signature)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.apply()
    }

    /**
     * Keys include the env type so each environment keeps separate entries.
     */
    fun getSignatureKey(): String {
        return "__ss_${env.envType}"
    }

    fun getUuidKey(): String {
        val key = "__uu_${env.envType}"
        val logMessage = "keyUUID key = $key"
        return key
    }

    private fun getPrefs() = storage.value
}
