package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object MarketLauncher {

    /**
     * A null context or null package name gives false before any intent is built.
     */
    fun openInMarket(context: Context?, packageName: String?): Boolean {
        if (context == null) {
            return false
        }

        if (packageName == null) {
            return false
        }

        // Any thrown exception gives false; an unresolved intent is skipped without starting
        // anything and gives false.
        return runCatching {
            Intent(Intent.ACTION_VIEW).let {
                // NEW_TASK lets a non-activity context, such as the application context, start the
                // activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.data = Uri.parse("market://details?id=$packageName")
                if (it.resolveActivity(context.packageManager) != null) {
                    context.startActivity(it)
                    true
                } else {
                    false
                }
            }
        }.getOrDefault(false)
    }

}
