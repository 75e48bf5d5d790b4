/*
 * Builds a SimpleContentView directly, initialised, without any chat container.
 */
package app.popup5

import android.content.Context
import android.view.View
import app.ui3.SimpleContentView

class NotificationViewBuilder : ViewFactory {
    override fun createView(context: Context): View {
        return SimpleContentView(context).apply { initView() }
    }
}
