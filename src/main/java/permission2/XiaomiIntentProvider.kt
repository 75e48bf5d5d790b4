package permission2

import android.content.Context
import android.content.Intent

/**
 * Opens MIUI's permission editor for this app, where the background popup permission is granted.
 */
internal class XiaomiIntentProvider : IntentFactory {

    override fun createIntent(context: Context): Intent {
        return Intent("miui.intent.action.APP_PERM_EDITOR")
            .putExtra("extra_pkgname", context.packageName)
    }
}
