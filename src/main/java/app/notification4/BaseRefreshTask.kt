package app.notification4

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of the notification list: once the list has come to rest at its end, it asks
 * for the next page through loadMore.
 */
abstract class BaseRefreshTask : RecyclerView.OnScrollListener() {

    abstract fun loadMore()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            loadMore()
        }
    }
}
