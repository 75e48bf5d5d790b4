package app.security.root

import android.content.Context
import android.content.pm.PackageManager

/** Root check from the installed apps: a root manager's package is present. */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean = ROOT_MANAGERS.any { installed(it) }

    private fun installed(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private companion object {
        val ROOT_MANAGERS = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )
    }
}
