package chatwidget

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Decides how the chat bubble can be shown: as a floating window over other apps (true) when the
 * app may draw overlays, otherwise inside the app's own screens (false).
 */
object ChatWidgetViewFactory {
    @JvmStatic
    fun create(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
}
