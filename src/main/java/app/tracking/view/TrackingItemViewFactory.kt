/*
 * Creates a new TrackingItemView for each request. Every event maps to view type 0, so viewType is
 * not used.
 */
package app.tracking.view

import android.content.Context
import android.view.View
import app.tracking8.TrackingEvent2
import app.ui2.ViewFactory

class TrackingItemViewFactory : ViewFactory<TrackingEvent2> {
    override fun createView(context: Context, viewType: Int): View {
        return TrackingItemView(context).getView()
    }

    override fun getTypeOf(data: TrackingEvent2): Int {
        return 0
    }
}
