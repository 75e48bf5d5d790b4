package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.renreren.sdk.v2.activity.RenreRenInstallationActivity
import java.lang.ref.WeakReference

/**
 * Before API 26 the installation screen learns from the package broadcasts that the RenreRen app
 * has been installed or updated from the store, and then marks it installed.
 */
class InstallReceiver(activity: RenreRenInstallationActivity) : BroadcastReceiver() {

    private val activityRef = WeakReference(activity)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.data?.schemeSpecificPart != PACKAGE_NAME) return
        val activity = activityRef.get() ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.markInstalled()
        }
    }

    object Filters {
        @JvmStatic
        fun create(): IntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addDataScheme("package")
        }
    }

    companion object {
        private const val PACKAGE_NAME = "com.beeasy.toppay"
    }
}
