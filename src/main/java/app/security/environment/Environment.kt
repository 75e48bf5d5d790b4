package app.security.environment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug

/**
 * True when the app runs as it ships: not on an emulator, not debuggable and with no debugger
 * attached.
 */
fun checkEnvironment(context: Context): Boolean {
    val emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.startsWith("sdk")
    val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    return !emulator && !debuggable && !Debug.isDebuggerConnected()
}
