/*
 * Runs a paged keyword search against a remote endpoint and publishes the gathered results and a
 * "more available" flag as LiveData. refresh clears all paging state and fetches the first page.
 * loadMore fetches the next page with the last keyword, but only while hasMore is true. Each
 * response is parsed, merged and counted on the main dispatcher. The loading flag blocks
 * overlapping requests until a page is applied or an error toast is shown.
 */
package com.dalveren.foody.driver.test.pfbsearch

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.debug.AppContextHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext
import app.log3.LogManager
import app.pfb.model.PfbData
import app.pfb.model.PfbItem
import app.pfb.model.PfbResp
import com.dalveren.android.base.common.gson.Gsons
import app.services.SpearServiceLoader

class PFBSearchDataSource {

    companion object {
        private val SEARCH_URL =
            "https://pfb.example/openapi/pfb/-/action/search?env=${GlobalConfig.instance.envName}"
    }

    /**
     * Running total of items received across applied pages. It is compared with the server's
     * totalCount to decide hasMore.
     */
    private var loadedCount = 0
    /**
     * Page numbers start at 1 and advance only after a page that leaves items still to fetch.
     */
    private var pageNum = 1
    /**
     * Claimed by compareAndSet in refresh and loadMore. Released only in applyPage or
     * showLoadError.
     */
    private var loading = AtomicBoolean(false)
    private var lastKeyword = ""

    private val _hasMore = MutableLiveData<Boolean>(false)
    val hasMore: LiveData<Boolean> get() = _hasMore

    private val _items = MutableLiveData<List<PfbItem>>(mutableListOf())
    val items: LiveData<List<PfbItem>> get() = _items

    @MainThread
    private fun advanceAndCheckHasMore(pfbData: PfbData): Boolean {
        // A null pfbs list counts as zero items. Example: 15 already loaded plus 15 new gives 30;
        // with totalCount 32, 30 < 32, so hasMore is true.
        val newLoadedCount = loadedCount + (pfbData.pfbs?.size ?: 0)
        loadedCount = newLoadedCount
        val totalCount = pfbData.totalCount
        return newLoadedCount < totalCount
    }

    @MainThread
    private fun mergeItems(pfbData: PfbData): List<PfbItem> {
        val newItems = mutableListOf<PfbItem>()
        // Copies the current items into a new list instead of mutating it, so observers receive a
        // fresh list instance.
        newItems.addAll(items.value ?: listOf())
        pfbData.pfbs?.let { newItems.addAll(it) }
        return newItems
    }

    @MainThread
    private fun reset() {
        loadedCount = 0
        pageNum = 1
        _hasMore.value = false
        _items.value = emptyList()
    }

    @MainThread
    private fun applyPage(pfbData: PfbData) {
        val newItems = mergeItems(pfbData)
        val hasMore = advanceAndCheckHasMore(pfbData)
        // Once the last page is reached, pageNum stays put, because no further page exists to
        // request.
        if (hasMore) {
            pageNum++
        }

        _items.value = newItems
        _hasMore.value = hasMore
        // The flag is cleared only after items and hasMore are published, so a new call sees the
        // updated state.
        loading.set(false)
    }

    @MainThread
    private fun showLoadError() {
        ToastUtil.instance.showToast(AppContextHolder.requireContext(), "get pfbs failed.", 1)
        loading.set(false)
    }

    private suspend fun fetchNextPage(keyword: String = "") {
        val http = SpearServiceLoader.getService(INetworkService::class.java) ?: return

        // The request asks for 15 items of the current pageNum with the given keyword, filtered to
        // status values 1 and 2.
        val body = JsonObject().apply {
            addProperty("page_size", 15)
            addProperty("page_num", pageNum)
            addProperty("keyword", keyword)
            add("status", JsonArray().apply {
                add(1)
                add(2)
            })
        }

        val resp = http.doPost(SEARCH_URL, body)
        if (resp == null) {
            withContext(HandlerDispatchers.main) {
                showLoadError()
            }
            return
        }
        try {
            // Reading the body may throw IOException, which is caught below. An empty or
            // unparsable body yields a null respObj and so an error toast.
            val respStr = resp.body()?.string()
            val respObj = Gsons.instance.defaultGson.safelyFromJsonString(respStr, PfbResp::class.java)
            // State is applied on the main dispatcher because applyPage and showLoadError are
            // main-thread only.
            withContext(HandlerDispatchers.main) {
                val pfbData = respObj?.data
                if (pfbData != null) {
                    applyPage(pfbData)
                } else {
                    showLoadError()
                }
            }
        } catch (e: IOException) {
            LogManager.logWarning("PFBSearchDataSource") { "fetchNextPage >>> $e" }
            withContext(HandlerDispatchers.main) {
                showLoadError()
            }
        }
    }

    suspend fun loadMore() {
        // Fails if a refresh or another loadMore is still in flight.
        if (!loading.compareAndSet(false, true)) {
            LogManager.logFatal("PFBSearchDataSource") { "load more failed because it's loading data now." }
            return
        }

        // hasMore only turns true after a page leaves loadedCount below totalCount. So loadMore
        // does nothing before a successful refresh, and the claimed flag must be released here.
        if (_hasMore.value != true) {
            LogManager.logFatal("PFBSearchDataSource") { "load more failed because there is no more data." }
            // Restore the state.
            loading.set(false)
            return
        }

        fetchNextPage(lastKeyword)
    }

    suspend fun refresh(keyword: String) {
        if (!loading.compareAndSet(false, true)) {
            LogManager.logFatal("PFBSearchDataSource") { "refresh failed because it's loading data now." }
            return
        }
        // Stored so later loadMore calls repeat the same search.
        lastKeyword = keyword

        withContext(HandlerDispatchers.main) {
            // Reset runs first, so the first page merges into an empty list and counting restarts
            // at zero. The nested IO fetch means refresh returns only after that page is handled.
            reset()
            withContext(HandlerDispatchers.ioDispatcher) {
                fetchNextPage(keyword)
            }
        }
    }
}
