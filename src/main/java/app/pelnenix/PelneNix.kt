/*
 * Provides a static facade over the shared com.ixbevo.pelnenix.PelneNix instance, and most members
 * need init to have filled it in first: init loads the native library, sets up MMKV, creates the
 * exchange and tag key managers, and only then marks the instance initialized. Tag-based calls
 * fetch a key from keyManager and pass it, with the data, to DynamicBridge. Built-in calls go to
 * the instance's cryptor or straight to BuiltInBridge. The exchange path runs in order:
 * exchangeKey gets a uuid from the caller's handler and stores the seed under it,
 * encryptByExchangeKey prefixes a header naming the current uuid, and decryptByExchangeKey reads
 * that header back to find the seed, with both crypto calls first waiting on keyLatch when one is
 * set.
 */
package app.pelnenix

import android.content.Context
import app.codec.toBase64String
import app.constants.ExchangeKeyManager
import com.ixbevo.pelnenix.ExchangeCryptorEnv
import com.ixbevo.pelnenix.Signer
import com.ixbevo.pelnenix.builtin.BuiltInBridge
import com.ixbevo.pelnenix.key.KeyManager2
import com.ixbevo.pelnenix.key.KeyType
import com.ixbevo.pelnenix.d.PayloadParser
import com.ixbevo.pelnenix.dynamic.DynamicBridge
import com.ixbevo.pelnenix.exception.PelneNixErrorType
import com.ixbevo.pelnenix.exception.PelneNixException
import com.ixbevo.pelnenix.exchange.ExchangeBridge
import com.tencent.mmkv.MMKV
import loader.LibraryLoader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.charset.Charset
import java.util.concurrent.CountDownLatch

/**
 * Holds no state of its own; members work through the instance returned by getInstance.
 */
object PelneNix {
  
  /**
   * Does not call checkInitialized, unlike the key and crypto members.
   */
  @JvmStatic
  fun isExchangeKeyExists(): Boolean {
    return com.ixbevo.pelnenix.PelneNix.getInstance().hasExchangeKeyConfig()
  }
  /**
   * A null tag is looked up as an empty tag, and the key type is OUTER_KEY, not the INTERNAL_KEY
   * the dynamic calls use.
   */
  @JvmStatic
  @Throws(PelneNixException::class)
  fun getSecretKeyByteArrayByTag(tag: String?): ByteArray {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    return wt.keyManager.getKey(tag ?: "", KeyType.OUTER_KEY)
  }
  /**
   * Returns 0 before init, 1 once initialized but with no keyConfig, and otherwise the config's
   * own version.
   */
  @JvmStatic
  fun getExchangeKeyConfigVersion(): Int {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    if (!wt.isInitialized) return 0
    return wt.exchangeCryptor.keyConfig?.version ?: 1
  }
  
  /**
   * Returns 0 before init; switchExchangeCryptorEnv resets this value to 1.
   */
  @JvmStatic
  fun getExchangeKeyProtocolVersion(): Int {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    if (!wt.isInitialized) return 0
    return wt.exchangeCryptor.protocolVersion
  }
  /**
   * Skips checkInitialized and forwards both arguments unchanged.
   */
  @JvmStatic
  fun setExchangeKeyConfig(
    protocolVersion: Int,
    config: String
  ) {
    com.ixbevo.pelnenix.PelneNix.getInstance().setExchangeKeyConfig(protocolVersion, config)
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun switchExchangeCryptorEnv(env: ExchangeCryptorEnv) {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    val keyManager = wt.exchangeCryptor
    try {
      // Passing the env that is already current does nothing, so the reset below runs only on a
      // real change.
      if (keyManager.currentEnv != env) {
        val bridge = ExchangeBridge
        synchronized(bridge) {
          val envType = env.envType
          bridge.initEnv(envType)
        }
        // The in-memory config, current key and seed map are cleared before reloadConfig and
        // reloadKeys run, so whatever the reload does not restore stays empty instead of carrying
        // over from the old env.
        keyManager.storage.env = env
        keyManager.protocolVersion = 1
        keyManager.keyConfig = null
        keyManager.currentKeyId = null
        keyManager.keyTimestamps.clear()
        keyManager.reloadConfig()
        keyManager.reloadKeys()
        // currentEnv is assigned last. A failure during the reset is thrown to the caller and leaves
        // the old currentEnv in place, so calling again with the same env retries the switch.
        keyManager.currentEnv = env
      }
    } catch (e: Exception) {
      // A PelneNixException is rethrown unchanged; any other exception becomes one whose error
      // type is parsed from its message.
      throw e as? PelneNixException ?: PelneNixException(PelneNixErrorType.Companion.parse(e.message))
    }
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun getSignature(data: ByteArray?): String {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    // The init check comes before the null check, so an uninitialized instance reports that error
    // even when data is null.
    wt.checkInitialized()
    val signer = Signer
    if (data == null) {
      throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
    }
    try {
      val generateSignature = signer.generateFile(data)
      return generateSignature
    } catch (e: Exception) {
      // Every failure inside generateFile maps to the same error type, and the cause's message is
      // not kept.
      throw PelneNixException(PelneNixErrorType.WT_GENERATE_SIGNATURE_FAIL)
    }
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun builtInDecrypt(input: ByteArray): ByteArray? {
    // Calls cryptor directly without checkInitialized.
    return com.ixbevo.pelnenix.PelneNix.getInstance().cryptor.decrypt(input)
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun builtInEncryptByRandomIndex(input: ByteArray): ByteArray? {
    return com.ixbevo.pelnenix.PelneNix.getInstance().cryptor.encryptByRandomIndex(input)
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun builtInEncryptByIndex(
    index: Int,
    input: ByteArray
  ): ByteArray? {
    com.ixbevo.pelnenix.PelneNix.getInstance().cryptor
    // The index must be within 1..BuiltInBridge.available. Otherwise this throws
    // IllegalArgumentException, not PelneNixException.
    require(!(index < 1 || index > BuiltInBridge.available)) { "index invalid" }
    // An empty input is returned as the same array without calling BuiltInBridge; for example,
    // index 3 with available 5 and a 10-byte input reaches process.
    return if (null == input) throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL) else if (0 == input.size) input else try {
      BuiltInBridge.process(
        index,
        input,
        2
      )
    } catch (e: Exception) {
      throw PelneNixException(
        PelneNixErrorType.Companion.parse(
          e.message
        )
      )
    }
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun dynamicEncryptByTag(
    tag: String?,
    src: ByteArray?
  ): ByteArray {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    if (src == null) {
      throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
    }
    // Encryption and decryption derive the key from the tag alone, so data round-trips only when
    // both sides pass the same tag.
    val key: ByteArray =
      wt.keyManager.getKey(if (tag != null) tag else "", KeyType.INTERNAL_KEY)
    return try {
      DynamicBridge.process(
        key,
        src,
        2
      )
    } catch (e: Exception) {
      throw PelneNixException(
        PelneNixErrorType.Companion.parse(
          e.message
        )
      )
    }
  }
  @JvmStatic
  @Throws(PelneNixException::class)
  fun dynamicDecryptByTag(
    tag: String?,
    src: ByteArray?
  ): ByteArray {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    if (src == null) {
      throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
    }
    val key: ByteArray =
      wt.keyManager.getKey(if (tag != null) tag else "", KeyType.INTERNAL_KEY)
    return try {
      // Uses the same key lookup as dynamicEncryptByTag and passes 1 where that method passes 2.
      DynamicBridge.process(
        key,
        src,
        1
      )
    } catch (e: Exception) {
      throw PelneNixException(
        PelneNixErrorType.Companion.parse(
          e.message
        )
      )
    }
  }
  
  @JvmStatic
  fun encryptByExchangeKey(src: ByteArray): ByteArray {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    val keyManager = wt.exchangeCryptor
    if (keyManager.keyLatch != null) {
      try {
        if (keyManager.keyLatch!!.getCount() != 0L) {
        }
        // Blocks until exchangeKey counts the latch down; if the wait is interrupted, the stack
        // trace is printed and encryption goes on with whatever key is current.
        keyManager.keyLatch!!.await()
      } catch (ignore: InterruptedException) {
        ignore.printStackTrace()
      }
    }
    // Both the current key id and its seed in keyTimestamps must exist; if either is missing, the
    // error is WT_EXCHANGE_KEY_NOT_EXISTS.
    val mCurrentUUID = keyManager.currentKeyId
    if (mCurrentUUID == null) {
      throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_KEY_NOT_EXISTS)
    } else {
      val mSeed = keyManager.keyTimestamps[mCurrentUUID]
      if (mSeed == null) {
        throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_KEY_NOT_EXISTS)
      } else {
        val mAlgorithm =  ExchangeBridge
        if (src == null) {
          throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
        }
        val exchangeKey: ByteArray = try {
          mAlgorithm.formatLog(mSeed, 2, src)
        } catch (e: Exception) {
          throw PelneNixException(PelneNixErrorType.Companion.parse(e.message))
        }
        val keyConfig = keyManager.keyConfig
        // Falls back to 1 without a config, the same default getExchangeKeyConfigVersion reports.
        val version = keyConfig?.version ?: 1
        
        // payload layout: protocol byte, config version, uuid, encrypted data
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Example: version 3, a 16-byte uuid and 40 encrypted bytes give 1 + 2 + 16 + 40 = 59
        // bytes. writeShort keeps only the low 16 bits, so 70000 would be written as 4464. The
        // uuid has no length prefix.
        return DataOutputStream(byteArrayOutputStream).use { out ->
          out.writeByte(1.toByte().toInt())
          out.writeShort(version.toShort().toInt())
          out.write(mCurrentUUID.toByteArray(Charsets.UTF_8))
          out.write(exchangeKey)
          // DataOutputStream does not buffer, so all written bytes are already in the array read
          // here, before use closes the stream.
          byteArrayOutputStream.toByteArray()
        }
      }
    }
  }
  
  
  @JvmStatic
  @Throws(PelneNixException::class)
  fun decryptByExchangeKey(src: ByteArray): ByteArray {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    val keyManager = wt.exchangeCryptor
    if (keyManager.keyLatch != null) {
      try {
        if (keyManager.keyLatch!!.getCount() != 0L) {
        }
        keyManager.keyLatch!!.await()
      } catch (ignore: InterruptedException) {
        ignore.printStackTrace()
      }
    }
    var parser: PayloadParser? = null
    try {
      // Only ParseException2 is caught; any other exception from the constructor reaches the
      // caller as it is.
      parser = PayloadParser(src)
    } catch (e: PayloadParser.ParseException2) {
      // an unparsable payload is reported below as an invalid length
    }
    if (parser == null) {
      throw PelneNixException(PelneNixErrorType.WT_COMMON_INVALID_LENGTH)
    } else {
      val protocol = parser.version
      val kid = parser.uuid
      val enc = parser.payload
      // Only the protocol byte that encryptByExchangeKey writes is accepted.
      if (protocol != 1) {
        throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_NOT_SUPPORT_ALGORITHM)
      } else {
        // The seed is found by the uuid inside the payload, not currentKeyId, so data from an
        // earlier exchange still decrypts while its seed remains in keyTimestamps.
        val mSeed = keyManager.keyTimestamps[kid]
        if (mSeed == null) {
          throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_KEY_NOT_EXISTS)
        } else {
          val mAlgorithm =  ExchangeBridge
          if (enc == null) {
            throw PelneNixException(PelneNixErrorType.WT_COMMON_INPUT_NULL)
          }
          return try {
            mAlgorithm.formatLog(mSeed, 1, enc)
          } catch (e: Exception) {
            throw PelneNixException(PelneNixErrorType.Companion.parse(e.message))
          }
        }
      }
    }
  }
  
  @JvmStatic
  fun init(context: Context) {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    val applicationContext = context.applicationContext
    // Only the first call gets past this. Later or concurrent calls return at once, even while the
    // first is still inside the lock, and if that first run throws, no later call retries.
    if (wt.initStarted.getAndSet(true)) return
    synchronized(wt.lock) {
      LibraryLoader.loadLibrary(applicationContext, "spws")
      // MMKV is initialized here only when no root dir has been set yet.
      if (MMKV.getRootDir() == null) {
        MMKV.initialize(applicationContext)
      }
      wt.exchangeCryptor = ExchangeKeyManager(applicationContext)
      wt.keyManager = KeyManager2(applicationContext)
      // isInitialized is set only after both managers are assigned.
      wt.isInitialized = true
    }
  }
  
  
  @JvmStatic
  @Throws(PelneNixException::class)
  fun getSecretKeyBase64ByTag(tag: String?): String {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    // Same key as getSecretKeyByteArrayByTag, returned as Base64 text.
    return toBase64String(
      wt.keyManager.getKey(
        if (tag != null) tag else "",
        KeyType.OUTER_KEY
      )
    )
  }
  
  @JvmStatic
  @Throws(PelneNixException::class)
  fun exchangeKey(handler: UsageTracker) {
    val wt = com.ixbevo.pelnenix.PelneNix.getInstance()
    wt.checkInitialized()
    val keyManager = wt.exchangeCryptor
    // Locking keyManager lets one exchange run at a time. The new latch is set first and counted
    // down in finally, so waiting encrypt or decrypt calls are released even when the exchange
    // fails.
    synchronized(keyManager) {
      try {
        keyManager.keyLatch = CountDownLatch(1)
        require(handler != null) { "ExchangeHandler is null." }
        val mAlgorithm = ExchangeBridge
        val logByte = mAlgorithm.logByte
        if (logByte == null) {
          throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_GENERATE_SEED_NULL)
        } else {
          val data = try {
            mAlgorithm.newFile(logByte)
          } catch (e: Exception) {
            throw PelneNixException(PelneNixErrorType.Companion.parse(e.message))
          }
          // The handler receives the bytes newFile built from the seed and must return a non-empty
          // uuid.
          var uuid = handler.handle(data)
          if (uuid == null || uuid.length == 0) {
            throw PelneNixException(PelneNixErrorType.WT_EXCHANGE_GENERATE_UUID_EMPTY)
          } else {
            // The padded string, not the handler's raw value, becomes the key in keyTimestamps and
            // the value saved to storage.
            uuid = String(
                keyManager.padToLength(uuid.toByteArray(Charset.forName("UTF-8"))),
                Charsets.UTF_8
            )
            // A uuid already in the map keeps its earlier seed entry, yet storage still saves this
            // seed and uuid on every call.
            if (keyManager.keyTimestamps[uuid] == null) {
              keyManager.saveKey(uuid, logByte)
            }
            keyManager.storage.saveEncrypted(logByte)
            keyManager.storage.saveUuid(uuid)
          }
        }
      } finally {
        keyManager.keyLatch!!.countDown()
      }
    }
  }
  @JvmStatic
  fun getPelneNixVersion(): String {
    return "1.1.4"
  }
}
