/*
 * Builds the chat container around a ChatTextItemView inflated for the same compact setting.
 */
package app.popup5

import android.content.Context
import android.view.View
import app.ui3.ChatTextItemView

class TextViewBuilder(compact: Boolean) : BaseViewBuilder(compact) {
    override fun createContent(context: Context): View {
        val view = ChatTextItemView(context)
        view.inflateItem(isCompact())
        return view
    }
}
