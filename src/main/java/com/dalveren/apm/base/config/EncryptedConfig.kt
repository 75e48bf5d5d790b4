/*
 * Holds encryption settings shared across the SDK: a fresh 256-bit AES key generated per process,
 * plus a key version and public key that load reads from shared preferences.
 */
package com.dalveren.apm.base.config

import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.utils.SpUtils
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object EncryptedConfig {
    var isEncrypted: Boolean = false
    var secretKey: SecretKey = getAESKey()
    var keyVersion: String = ""
    var publicKey: String = ""

    private fun getAESKey(): SecretKey {
        return KeyGenerator.getInstance("AES").apply { this.init(256) }.generateKey()
    }

    /**
     * load encrypted key from cache include keyVersion, publicKey
     */
    fun load(userConfig: UserConfig?) {
        keyVersion = SpUtils.sp.getString("sp_key_dem_config_public_key_version", "") ?: ""
        publicKey = SpUtils.sp.getString("sp_key_dem_config_public_key", "") ?: ""
        // Encryption is on for mode 1, or for mode 2 when isVip is false; a null config gives
        // false.
        isEncrypted = ((userConfig?.encryptionMode == 1)
                || (userConfig?.encryptionMode == 2 && userConfig?.isVip == false))
    }
}
