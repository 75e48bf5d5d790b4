/*
 * Tells a listener where a RecyclerView with a LinearLayoutManager sits after each scroll. It
 * compares the first and last fully visible positions with the item count. Other layout managers
 * send nothing.
 */
package widget2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.foody.driver.im.helper.ScrollType

class ScrollDirectionDetector(private val listener: ScrollTypeListener?) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Calls that carry no movement send nothing.
        if (dx == 0 && dy == 0) return
        // Determine the scroll direction
        val layoutManager = recyclerView.layoutManager
        var scrollType: ScrollType? = null
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val totalItems = layoutManager.itemCount

            // Example with 20 items: first=0, last=5 gives 15 > 1, so SCROLL_TO_BOTTOM; first=3,
            // last=19 gives 1, so SCROLL_TO_TOP; anything else gives SCROLL_TO_MIDDLE.
            scrollType = if ((firstVisiblePosition == 0) && (totalItems - lastVisiblePosition > 1)) {
                //SCROLLING TO BOTTOM
                ScrollType.SCROLL_TO_BOTTOM
            } else if ((totalItems - lastVisiblePosition == 1) && (firstVisiblePosition != 0)) {
                //SCROLLING TO TOP
                ScrollType.SCROLL_TO_TOP
            } else ScrollType.SCROLL_TO_MIDDLE
            // Fires on every scroll step, even when the type has not changed.
            listener?.onScrollTypeChanged(scrollType)
        }
    }
}
