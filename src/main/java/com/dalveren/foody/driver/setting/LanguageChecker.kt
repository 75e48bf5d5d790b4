/*
 * Checks the app's signing signature and a configured API key against stored MD5 digests. When
 * either check fails, it calls into a class resolved by reflection. runIntegrityChecks is the
 * entry point: it logs a short status code on both the pass and fail paths. The reflective call
 * takes its class and method names from byte arrays in the companion, decoded by XOR against a
 * repeating key. Any failure during reflection is caught and logged, not thrown.
 */
package com.dalveren.foody.driver.setting

import com.dalveren.android.base.common.Secret
import com.dalveren.foody.driver.location.LocationExtentions
import common.BuildConfig
import app.debug.AppContextHolder
import app.log3.LogManager

class LanguageChecker {

    companion object{

        // XOR-encoded names used by reflectInvokeCheck
        private val ENCODED_CLASS_NAME = byteArrayOf(
            13, 26, 1, 66, 9, 26, 3, 11, 2, 16, 66, 10, 7, 7, 9, 14, 15, 6, 9, 66,
            13, 7, 13, 31, 6, 25, 21, 24, 7, 22, 31, 66, 40, 28, 30, 9, 12, 20, 31,
            9, 45, 7, 13, 31, 6, 25, 21, 24, 7, 22, 31
        )

        private val ENCODED_INSTANCE_GETTER = byteArrayOf(
            9, 16, 24, 37, 0, 6, 24, 13, 0, 22, 9
        )
        private val ENCODED_FLAG_SETTER = byteArrayOf(
            29, 16, 24, 47, 28, 20, 31, 4, 2, 12, 24, 5, 13, 6, 47, 3, 2, 25, 9, 15,
            26, 28, 3, 2, 43, 27, 13, 14, 2, 16, 8
        )

        private val ENCODED_TRIGGER_METHOD = byteArrayOf(
            10, 16, 0, 9, 26, 16, 57, 2, 29, 16, 2, 24, 60, 16, 28, 3, 28, 1, 31
        )
    }

    /**
     * A missing signature becomes an empty string before hashing. The check fails only when the
     * app is not in the foreground and the signature's MD5 is absent from BuildConfig.SIGNATURES;
     * in the foreground it always returns true.
     */
    fun isSignatureValid(): Boolean {
        val sig =
            Secret.getSHA1Signature(AppContextHolder.context) ?: ""
        if (!AppContextHolder.isForeground &&
            !BuildConfig.SIGNATURES.contains(Secret.md5String(sig))
        ) {
            logMessage("111->$sig")
            return false
        }
        return true
    }

    fun isHashValid(): Boolean {
        val key = LocationExtentions.googleApiKey
        // Compares the key's MD5 against one fixed digest; any other key is logged and the check
        // fails.
        if (Secret.md5String(key) != "ff5fc1c268de5178f33a3b6f36f9e70b") {
            logMessage("222->$key")
            return false
        }
        return true
    }

    fun runIntegrityChecks() {
        // The || short-circuits, so isHashValid runs only after the signature check has passed.
        if (!isSignatureValid() || !isHashValid()) {
            logMessage("999")
            reflectInvokeCheck()
            return
        }
        logMessage("000")
    }

    private fun decodeBytes(bytes: ByteArray): String {
        val s = String(bytes)
        return s.xorDecode("null")
    }

    /**
     * Resolves the class, calls the getter statically (null receiver) to obtain an instance, calls
     * a setter on it with false, then calls a no-argument method. Each step needs the previous
     * one, so the first failure stops the rest and is logged.
     */
    private fun reflectInvokeCheck() {
        runCatching {
            val clazz: Class<*> = Class.forName(decodeBytes(ENCODED_CLASS_NAME))
            val newInstance = clazz.getDeclaredMethod(decodeBytes(ENCODED_INSTANCE_GETTER))
                .invoke(null)
            clazz.getDeclaredMethod(decodeBytes(ENCODED_FLAG_SETTER), Boolean::class.java)
                .invoke(newInstance, false)
            clazz.getDeclaredMethod(decodeBytes(ENCODED_TRIGGER_METHOD))
                .invoke(newInstance)
        }.onFailure {
            logMessage("except when reflect. $it")
        }
    }

    private fun logMessage(msg: String) {
        LogManager.logWarning("LanguageChecker") { msg }
    }

    /**
     * Each character is XORed with the key character at i % key.length, so the key repeats; with a
     * four-character key, index 5 uses key character 1.
     */
    private fun String.xorDecode(key: String): String {
        return this
            .mapIndexed { i, c -> c.toInt() xor key[i % key.length].toInt() }
            .fold("") { acc, c -> acc + c.toChar() }
    }
}
