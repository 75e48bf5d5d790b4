/*
 * Builds the chat row for messages from the other party. getView inflates the remote layout,
 * aligns it to the start edge and gives its content area to the base class. onDataBind adds a time
 * label after the base binding. Child lookups are cached and cleared on each inflation.
 */
package app.ui3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import driver.chat.message.ChatMessage2
import com.dalveren.android.base.common.DateFormatUtils
import com.dalveren.android.base.roboto.widget.RobotoTextView
import ids.ViewIds
import vn.foody.delivery.R

internal class RemoteChatItemView @JvmOverloads constructor(context: Context) : BaseChatView(context) {
    private val viewCache = mutableMapOf<Int, View>()

    override fun getView(): View {
        prepareContainer()
        val view = inflate(context, R.layout.chat_remote_item_view, null)

        // The inherited mContainer is pointed at the new layout's content area, so this must
        // follow the inflation.
        mContainer = view.findViewById(R.id.ly_content)

        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.START

        view.layoutParams = layoutParams
        removeAllViews()
        viewCache.clear()
        addView(view)
        return this
    }

    override fun onDataBind(data: ChatMessage2) {
        super.onDataBind(data)
        // Formats data.serverId with the 24-hour pattern HH:mm, giving labels such as 09:30.
        findCachedView(ViewIds.tv_time)?.let {
            (it as RobotoTextView).text = DateFormatUtils.formatTime(data.serverId, "HH:mm")
        }
    }

    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
