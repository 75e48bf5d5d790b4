/*
 * Adapts static SecuritySDK calls to the SpsProvider interface by passing arguments straight
 * through. Null string results from the SDK come back as empty strings.
 */
package bridge

import android.content.Context
import app.meltania.SpsProvider
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.sdk.spspdt.SPSType

class SecurityProvider : SpsProvider {
    override fun isReady(context: Context): Boolean {
        return SecuritySDK.isReady()
    }

    override fun getAppId(context: Context): String {
        return SecuritySDK.getDeviceFingerPrint() ?: ""
    }

    override fun verify(uid: String, sessionId: String, seed: String): Boolean {
        return SecuritySDK.plantSeed(uid, sessionId, seed)
    }

    override fun hashKey(uid: String): String {
        return SecuritySDK.getSoftToken(uid) ?: ""
    }

    /**
     * Because a null from the SDK becomes an empty string, this never actually returns null
     * despite its nullable type.
     */
    override fun readValue(sessionId: String): String? {
        return SecuritySDK.initSoftToken(sessionId) ?: ""
    }

    override fun getSpsTypes(): List<SPSType> {
        // Each risk type reported by the SDK maps to the SPSType of the same name, and any other
        // value becomes UNINIT. The list keeps the SDK's length and order, so duplicates stay
        // duplicated.
        return SecuritySDK.getRiskTypes().toList().map {
            when (it) {
                com.dalveren.shpssdk.SPSType.EMULATOR -> SPSType.EMULATOR
                com.dalveren.shpssdk.SPSType.ROOT -> SPSType.ROOT
                com.dalveren.shpssdk.SPSType.HOOK -> SPSType.HOOK
                com.dalveren.shpssdk.SPSType.DEBUG -> SPSType.DEBUG
                else -> SPSType.UNINIT
            }
        }
    }
}
