/*
 * Builds the system settings intent for managing the overlay permission.
 */
package permission2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class OverlayPermissionIntent : IntentFactory {

    override fun createIntent(context: Context): Intent {
        // The package: URI scopes the settings screen to this app's own package name.
        return Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${context.packageName}")
        )
    }
}
