package permission2

import android.content.Context
import android.content.Intent

/**
 * Opens Vivo's permission manager page of this app, the page whose state VivoPermissionChecker
 * reads.
 */
internal class VivoIntentProvider : IntentFactory {

    override fun createIntent(context: Context): Intent {
        return Intent()
            .setClassName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            .putExtra("packagename", context.packageName)
    }
}
