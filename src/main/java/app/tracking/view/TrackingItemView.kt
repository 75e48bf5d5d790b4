/*
 * A row view for tracking events. getView inflates the tracking_item layout into this LinearLayout
 * at full width. bindItem writes the event's toString into a text view, which it finds through a
 * per-instance cache mapping ids to views.
 */
package app.tracking.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.databinding.ViewIds
import app.tracking8.TrackingEvent2
import app.ui2.ItemHolder2
import chat.ItemBinder
import com.dalveren.android.base.roboto.widget.RobotoTextView
import vn.foody.delivery.R

class TrackingItemView(context: Context) : LinearLayout(context), ItemHolder2<TrackingEvent2> {
    /**
     * Each call adds another inflated child and returns this layout itself, so calling it twice
     * would show two copies.
     */
    override fun getView(): View = apply {
        val view = View.inflate(context, R.layout.tracking_item, null)
        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(view, layoutParams)
    }

    override fun bindItemAt(card: ItemBinder<TrackingEvent2>?, position: Int) {
    }

    override fun bindItem(data: TrackingEvent2) {
        // If the id is not found, the cast yields null and no text is set.
        val v = findCachedView(ViewIds.tracking_data_text) as RobotoTextView?
        v?.text = data.toString()
    }

    /**
     * This is declared after the methods but is initialized at construction, so it exists before
     * any bind.
     */
    private val viewCache: MutableMap<kotlin.Int, View?> = mutableMapOf<Int, View?>()

    fun findCachedView(key: Int): View? {
        var cached = viewCache.get(key)
        // Only hits are cached, so an id that is not found is searched for again on every call.
        if (cached == null) {
            cached = findViewById(key)
            if (cached == null) {
                return null
            } else {
                viewCache.put(key, cached)
            }
        }

        return cached
    }
}
