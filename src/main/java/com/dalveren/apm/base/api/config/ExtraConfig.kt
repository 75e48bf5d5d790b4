/*
 * Runtime encryption settings, each marked transient so Java serialization and Gson's default
 * settings skip them.
 */
package com.dalveren.apm.base.api.config

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class ExtraConfig {
    @Transient
    var isEncrypted = false

    @Transient
    var keyVersion = ""

    @Transient
    var publicKey = ""

    @Transient
    var timeOffset: Long = 0L

    @Transient
    var secretKey: SecretKey? = getAESKey()

    /**
     * Runs while the object is built, so every ExtraConfig gets a fresh 256-bit AES key; if the
     * provider throws, secretKey stays null.
     */
    private fun getAESKey(): SecretKey? {
        var secretKey: SecretKey? = null
        try {
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256)
            secretKey = keyGenerator.generateKey()
        } catch (e: Exception) {
            // a failed key generation leaves the key null
        }
        return secretKey
    }
}
