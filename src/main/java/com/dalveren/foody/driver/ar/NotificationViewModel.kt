package com.dalveren.foody.driver.ar

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action2.ActionContentEntity
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import com.dalveren.foody.driver.ar.Extension.resolveNotificationUrl
import com.dalveren.foody.driver.ar.data.ActionRequireRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The notification inbox: the action contents stored for the driver, newest first, a page at a
 * time. Opening or expanding a row marks it read; a row that carries a link opens it.
 */
class NotificationViewModel : ViewModel() {

    private val actions = mutableListOf<ActionContentEntity>()

    private var category = 0

    fun getTotalItemCount(): Int = actions.size

    fun getActionAt(position: Int): ActionContentEntity? = actions.getOrNull(position)

    /**
     * Loads the next page of the category after the rows already shown. A short page ends the
     * list.
     */
    fun startLoading(adapter: NotificationAdapter, category: Int) {
        this.category = category
        adapter.showLoading()
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            val page = runCatching { ActionRequireRepository.loadActionContents(category, PAGE_SIZE, actions.size) }
            withContext(HandlerDispatchers.mainDispatcher) {
                val rows = page.getOrNull()
                if (rows == null) {
                    handleFetchActionContentFailure(this@NotificationViewModel, adapter, page)
                } else {
                    handleNextActionContents(this@NotificationViewModel, adapter, rows)
                }
            }
        }
    }

    /** A page that failed to load: the footer offers a retry. */
    internal fun onFetchListFailure(adapter: NotificationAdapter, e: Throwable?) {
        LogManager.logInfo(TAG) { "onFetchListFailure() >>> $e" }
        adapter.setLoadResult(isError = true)
    }

    /** Nothing after the rows shown: the footer goes. */
    internal fun onFetchListNoMore(adapter: NotificationAdapter) {
        adapter.disableLoadMore()
    }

    /** A page of rows goes after those shown; a short page ends the list. */
    internal fun onFetchListSuccess(adapter: NotificationAdapter, rows: List<ActionContentEntity>) {
        val start = actions.size
        actions.addAll(rows)
        adapter.notifyItemRangeInserted(start, rows.size)
        if (rows.size < PAGE_SIZE) adapter.disableLoadMore() else adapter.setLoadResult(isError = false)
    }

    /** The footer's retry: the next page of the category loaded last. */
    fun onLoadMoreClick(adapter: NotificationAdapter) {
        LogManager.logDebug(TAG, OnLoadMoreClickLog)
        startLoading(adapter, category)
    }

    fun markRead(adapter: NotificationAdapter, content: ActionContentEntity, position: Int) {
        viewModelScope.launch(HandlerDispatchers.mainDispatcher) {
            markReadAction(content.actionId)
            adapter.notifyItemChanged(position, "payload_update_unread")
        }
    }

    /**
     * Marks the row read, then hands its link to the url interceptors, the first that accepts it
     * opens it; a row without a link only turns read.
     */
    fun onItemClick(adapter: NotificationAdapter, content: ActionContentEntity, position: Int, itemView: View) {
        markRead(adapter, content, position)
        val url = content.resolveNotificationUrl()
        if (url.isBlank()) {
            LogManager.logDebug(TAG, OnItemClickEmptyUrlLog)
            return
        }
        if (UrlInterceptorsProvider().none { it.check(itemView.context, url) }) {
            LogManager.logWarning(TAG, OnItemClickInvalidUrlLog(url))
        }
    }

    companion object {
        private const val TAG = "NotificationViewModel"
        private const val PAGE_SIZE = 20
    }
}
