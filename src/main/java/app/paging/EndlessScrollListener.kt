/*
 * Calls loadMore when scrolling, whether dragging or settling, brings the adapter's last item into
 * view. It keeps the scroll state and the previous last visible index between callbacks.
 */
package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 继承此类并重写[loadMore]方法已实现滚动到底部监听。
 * 使用时直接通过[RecyclerView.addOnScrollListener]添加。
 */
abstract class EndlessScrollListener : RecyclerView.OnScrollListener() {

    var isScrolling = false
    var lastVisiblePosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastIndex = manager.itemCount - 1
        val lastVisibleIndex = manager.findLastVisibleItemPosition()
        // Requiring a changed index stops repeat calls while the last item stays visible: with 20
        // items it fires when the index moves from 18 to 19, not from 19 to 19.
        if (isScrolling && lastVisiblePosition != lastVisibleIndex && lastVisibleIndex == lastIndex) {
            loadMore()
        }
        lastVisiblePosition = lastVisibleIndex
    }

    abstract fun loadMore()
}
