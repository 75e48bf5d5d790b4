/*
 * Contract for checking readiness, reading keyed values, hashing keys, giving an app id and
 * SPSType list, and verifying signatures.
 */
package app.meltania

import android.content.Context
import com.dalveren.sdk.spspdt.SPSType

interface SpsProvider {
    fun isReady(context: Context): Boolean
    fun readValue(key: String): String?
    fun hashKey(input: String): String
    fun getAppId(context: Context): String
    fun getSpsTypes(): List<SPSType>

    fun verify(data: String, nonce: String, signature: String): Boolean
}
