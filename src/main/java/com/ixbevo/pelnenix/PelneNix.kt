/*
 * Holds a process-wide singleton that guards use until initialised and installs an exchange key
 * configuration. The encrypted config is Base64-decoded, decrypted by the lazily created
 * processor, checked for protocol support, parsed from JSON, handed to ExchangeBridge and then
 * recorded on exchangeCryptor and in its preferences. After that, the current key id and key
 * timestamps are cleared. hasExchangeKeyConfig reports whether a current key id with a recorded
 * timestamp exists. isInitialized must be true before setExchangeKeyConfig runs, or it throws
 * WT_NOT_INIT.
 */
package com.ixbevo.pelnenix

import app.codec.base64Decode
import app.constants.ExchangeKeyManager
import app.constants.IntSetChecker
import com.ixbevo.pelnenix.key.KeyManager2
import com.ixbevo.pelnenix.e.GsonHolder
import com.ixbevo.pelnenix.exception.PelneNixErrorType
import com.ixbevo.pelnenix.exception.PelneNixException
import com.ixbevo.pelnenix.exchange.ExchangeBridge
import com.ixbevo.pelnenix.exchange.ExchangeKeyConfig
import pelnenix.PelneNixProcessor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

class PelneNix {

    /**
     * The processor is created on the first read of cryptor and reused after that; KeyStore2 goes
     * through this same instance.
     */
    private val cryptorLazy: Lazy<PelneNixProcessor> = lazy { PelneNixProcessor() }
    /**
     * As lateinit, reading it before assignment throws UninitializedPropertyAccessException, so it
     * must be set before isInitialized becomes true.
     */
    lateinit var exchangeCryptor: ExchangeKeyManager
    lateinit var keyManager: KeyManager2
    @Volatile
    var isInitialized: Boolean = false
    val initStarted = AtomicBoolean(false)
    val lock = Any()

    /**
     * The JVM initialises Holder on the first getInstance call, so exactly one PelneNix is built,
     * lazily.
     */
    private object Holder {
        val instance: PelneNix = PelneNix()
    }

    companion object {
        @JvmStatic
        fun getInstance(): PelneNix = Holder.instance

        /** The initialised instance; throws WT_NOT_INIT before init. */
        fun checkInitialized(): PelneNix = getInstance().also { it.checkInitialized() }
    }

    /**
     * Throws if not initialised. Otherwise it returns without changing state if decoding or
     * decryption fails, the protocol is unsupported or the JSON cannot be parsed.
     */
    fun setExchangeKeyConfig(protocolVersion: Int, encryptConfig: String) {
        checkInitialized()
        var keyEncoded: String? = null
        try {
            val keyInBase64ByteArray = encryptConfig.base64Decode()
            keyEncoded = cryptor.decrypt(keyInBase64ByteArray).decodeToString()
        } catch (e: PelneNixException) {
        }
        // config is the decrypted plaintext; the same string is parsed and also stored verbatim in
        // preferences.
        keyEncoded?.let { config ->
            val cryptor = exchangeCryptor
            // An unsupported version exits before ExchangeBridge, the fields or the preferences
            // are touched.
            if (!IntSetChecker.isSupported(protocolVersion)) {
                return
            }
            val parsedConfig = try {
                GsonHolder.gson.fromJson(config, ExchangeKeyConfig::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            ExchangeBridge.setExC(
                parsedConfig.publicKey.toByteArray(Charsets.UTF_8),
                parsedConfig.seedSalt.toByteArray(Charsets.UTF_8)
            )
            // The bridge receives the key material first; the cryptor fields and preferences are
            // updated only after that call returns.
            cryptor.protocolVersion = protocolVersion
            cryptor.keyConfig = parsedConfig
            val storage = cryptor.storage
            // Preference names get the envType suffix so each environment keeps its own values,
            // e.g. envType 1 gives "__proto_v_1".
            synchronized(storage) {
                storage.getPrefs().edit().putInt("__proto_v_" + storage.env.envType, protocolVersion).apply()
            }
            synchronized(storage) {
                storage.getPrefs().edit().putString("__exc_c_" + storage.env.envType, config).apply()
            }
            // reset the current key id and the cached keys
            cryptor.currentKeyId = null
            cryptor.keyTimestamps.clear()
            storage.getPrefs().edit().remove(storage.keyIdPrefKey()).remove(storage.keyCachePrefKey()).apply()
        }
    }

    /**
     * Returns false instead of throwing when not initialised, so it can be called at any time.
     */
    fun hasExchangeKeyConfig(): Boolean {
        if (!isInitialized) {
            return false
        }
        with(exchangeCryptor) {
            // Both conditions are needed: a non-empty current id and a timestamp entry stored
            // under that id.
            return !(currentKeyId.isNullOrEmpty()) && keyTimestamps[currentKeyId] != null
        }
    }

    /**
     * The volatile read is the fast path; the read under lock is repeated before throwing.
     */
    fun checkInitialized() {
        if (isInitialized) return
        synchronized(lock) {
            if (!isInitialized) throw PelneNixException(PelneNixErrorType.WT_NOT_INIT)
        }
    }

    val cryptor: PelneNixProcessor
        get() = cryptorLazy.value
}
