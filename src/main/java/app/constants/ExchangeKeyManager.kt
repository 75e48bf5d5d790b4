/*
 * Restores a stored key exchange session when constructed. Setup reads a protocol version and an
 * exchange config from the storage's preferences and passes the config's public key and seed salt
 * to ExchangeBridge. restoreSession then decrypts a stored signature and decodes a stored id. When
 * both are present, saveKey hands the signature to ExchangeBridge.saveLog, records the returned
 * Long against the id and makes that id current. Errors in config loading and restoration are
 * caught, so they do not escape construction.
 */
package app.constants

import android.content.Context
import android.text.TextUtils
import app.codec.base64Decode
import com.ixbevo.pelnenix.ExchangeCryptorEnv
import com.ixbevo.pelnenix.PelneNix
import com.ixbevo.pelnenix.d.CryptoStorage
import com.ixbevo.pelnenix.e.GsonHolder
import com.ixbevo.pelnenix.exception.PelneNixErrorType
import com.ixbevo.pelnenix.exception.PelneNixException
import com.ixbevo.pelnenix.exchange.ExchangeBridge
import com.ixbevo.pelnenix.exchange.ExchangeKeyConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class ExchangeKeyManager(context: Context) {
    companion object {
        private const val tag = "b"
    }

    private val storage: CryptoStorage
    /**
     * Maps each saved id to the Long returned by ExchangeBridge.saveLog; saving the same id again
     * overwrites its earlier value.
     */
    private val keyTimestamps: MutableMap<String, Long>
    /**
     * Id of the most recently saved key; stays null, or is reset to null, when restoration does
     * not complete.
     */
    private var currentKeyId: String? = null
    private var cryptorEnv: ExchangeCryptorEnv
    private var keyConfig: ExchangeKeyConfig? = null
    private var protocolVersion: Int = 0
    @Volatile
    private var keyLatch: CountDownLatch? = null

    /**
     * loadConfig runs before restoreSession, so any parsed config has reached
     * ExchangeBridge.setExC before saveLog is called.
     */
    init {
        keyTimestamps = ConcurrentHashMap()
        currentKeyId = null
        keyLatch = null
        cryptorEnv = ExchangeCryptorEnv.RELEASE
        storage = CryptoStorage(context, cryptorEnv)
        protocolVersion = 1
        loadConfig()
        restoreSession()
    }


    fun restoreSession() {
        var signature: ByteArray? = null
        val signatureKey: String = this.storage.getSignatureKey()
        val shuuid: String = this.storage.getPrefs().getString(signatureKey, "") ?: ""
        if (shuuid.length > 0) {
            try {
                signature =
                    PelneNix.checkInitialized().cryptor
                        .decrypt(base64Decode(shuuid))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val edict: String = this.storage.getPrefs().getString(this.storage.getUuidKey(), "") ?: ""
        val id = String(base64Decode(edict), Charsets.UTF_8)
        // Both a decrypted signature and a non-empty decoded id are required; otherwise no state
        // changes.
        if (signature != null && !TextUtils.isEmpty(id)) {
            try {
                saveKey(id, signature)
            } catch (throwable: Exception) {
                // A failed save clears the current id but leaves earlier entries in keyTimestamps
                // untouched.
                this.currentKeyId = null
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Throws with an error type derived from saveLog's message when saveLog fails, and with
     * WT_EXCHANGE_GENERATE_KEY_FAIL when the signature is null or no key comes back.
     */
    @Throws(PelneNixException::class)
    private fun saveKey(uuid: String, signature: ByteArray?) {
        var genkey: Long?
        if (signature != null) {
            try {
                genkey = ExchangeBridge.saveLog(signature)
            } catch (e: Exception) {
                throw PelneNixException(
                    PelneNixErrorType.Companion.fromMessage(
                        e.message
                    )
                )
            }
        } else {
            genkey = null
        }

        if (genkey == null) {
            throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_GENERATE_KEY_FAIL)
        }

        this.keyTimestamps.put(uuid, genkey)
        this.currentKeyId = uuid
    }

    private fun loadConfig() {
        // The version falls back to 1 when none is stored for this environment type; an
        // unsupported version returns before the config is read, so keyConfig stays null.
        this.protocolVersion = this.storage.getPrefs()
            .getInt("__proto_v_" + this.storage.env.envType, 1)
        if (!ProtocolVersion.isSupported(this.protocolVersion)) {
            return
        }

        val data = storage.getPrefs()
            .getString("__exc_c_" + storage.env.envType, null)
        if (data != null) {
            this.keyConfig =
                try {
                    GsonHolder.gson.fromJson(
                        data,
                        ExchangeKeyConfig::class.java
                    )
                } catch (e: Exception) {
                    // Unparsable JSON yields null, so the bridge is not configured.
                    null
                }
            val exchangeKeyConfig = this.keyConfig
            if (exchangeKeyConfig != null) {
                ExchangeBridge.setExC(
                    exchangeKeyConfig.publicKey.toByteArray(Charsets.UTF_8),
                    exchangeKeyConfig.seedSalt.toByteArray(Charsets.UTF_8)
                )
            }
        }
    }

    // Zero-pads or truncates to exactly 36 bytes
    private fun padToLength(bytes: ByteArray): ByteArray {
        // Example: a 20-byte input gets bytes 0 to 19 copied and 16 trailing zeros, and a 40-byte
        // input keeps its first 36. An input already 36 bytes long is returned as the same array,
        // not a copy.
        if (bytes.size == 36) {
            return bytes
        }
        val len: Int = bytes.size
        val target = ByteArray(36)
        if (len < 36) {
            for (i in 0..<36) {
                if (i < len) {
                    target[i] = bytes[i]
                } else {
                    target[i] = 0
                }
            }
            return target
        } else {
            return bytes.copyOfRange(0, 36)
        }
    }
}
