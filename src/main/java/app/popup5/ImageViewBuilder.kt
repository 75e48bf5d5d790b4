/*
 * Builds the chat container around a PrimaryContentView that has the same compact setting.
 */
package app.popup5

import android.content.Context
import android.view.View
import app.ui3.PrimaryContentView

class ImageViewBuilder(compact: Boolean) : BaseViewBuilder(compact) {
    override fun createContent(context: Context): View {
        val view = PrimaryContentView(context)
        view.setCompact(isCompact())
        return view
    }
}
