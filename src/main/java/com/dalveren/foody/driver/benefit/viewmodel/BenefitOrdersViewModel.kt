/*
 * Holds a paged list of benefit orders for a screen, filtered by a status tab and an optional
 * category. refresh clears the list and cursor, then fetches the first page; loadMore fetches the
 * next page only while more pages are flagged. Both run the repository call on an IO dispatcher
 * and post results through LiveData. Each successful page is appended to the current list and
 * moves the cursor forward. A failed call or a nonzero response code posts a network error message
 * and leaves the list unchanged.
 */
package com.dalveren.foody.driver.benefit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug.AppContextHolder
import app.benefit.BenefitOrdersData
import app.benefit.BenefitOrdersResponse
import app.benefit.EntityBenefitOrder
import com.dalveren.foody.driver.benefit.business.BenefitRepo
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderCategory
import com.dalveren.foody.driver.benefit.enumtype.EnumOrderTabStatus
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.launch
import app.log3.LogManager.logDebug
import app.log3.LogManager.logFatal
import vn.foody.delivery.R

class BenefitOrdersViewModel : ViewModel() {

    // Cursor for the next page; empty when starting from the first page.
    private var paginationCursor = ""

    private val hasMore = MutableLiveData(false)

    val hasMoreLiveData: LiveData<Boolean> = hasMore

    private val orders = MutableLiveData<List<EntityBenefitOrder>>(arrayListOf())

    val ordersLiveData: LiveData<List<EntityBenefitOrder>> = orders

    private val loading = MutableLiveData<Boolean>()

    val loadingLiveData: LiveData<Boolean> = loading

    private val errorMessage = MutableLiveData<String>()

    val errorMessageLiveData: LiveData<String> = errorMessage

    /**
     * Builds a new list of the current orders followed by the page's orders, so 10 shown plus a
     * 10-item page gives 20. A null page or null list adds nothing.
     */
    private fun mergeOrders(data: BenefitOrdersData?): List<EntityBenefitOrder> {
        return mutableListOf<EntityBenefitOrder>().also {
            orders.value?.let { o -> it.addAll(o) }
            data?.list?.let { o -> it.addAll(o) }
        }
    }

    /**
     * ALL_CATEGORIES maps to null, which is passed to the repository as the category argument.
     */
    private fun categoryCode(category: EnumOrderCategory) = when (category) {
        EnumOrderCategory.PHONE_CREDIT -> "10102"
        EnumOrderCategory.DATA_PLAN -> "10101"
        EnumOrderCategory.ALL_CATEGORIES -> null
    }

    private fun statusCode(status: EnumOrderTabStatus) = when (status) {
        EnumOrderTabStatus.TO_RECEIVE -> "22"
        EnumOrderTabStatus.COMPLETED -> "33"
        EnumOrderTabStatus.CANCELLED -> "44"
        EnumOrderTabStatus.REFUND -> "55"
    }

    /**
     * The cursor is replaced only when another page exists; otherwise the old cursor stays, and
     * hasMore set to false stops loadMore from using it.
     */
    private fun applyResult(data: BenefitOrdersData?) {
        val newOrders = mergeOrders(data)
        val newHasMore = hasMorePages(data)
        if (newHasMore) {
            this.paginationCursor = data?.nextId?:""
        }
        orders.postValue(newOrders)
        hasMore.postValue(newHasMore)
    }

    private fun onFetchResult(result: Result<BenefitOrdersResponse>) {
        result.onSuccess { rsp ->
            logDebug(TAG) { "fetchAccount() >>> rsp:$rsp" }
            // A nonzero code is handled like a transport failure, so the response data is dropped.
            if (rsp.code != 0) {
                postNetworkError()
                return@onSuccess
            }
            applyResult(rsp.data)
        }.onFailure {
            postNetworkError()
        }
    }

    // More pages exist only when the server flags it and returns a cursor.
    fun hasMorePages(data: BenefitOrdersData?) =
        data != null && data.hasMore == 1 && data.nextId.isNullOrEmpty().not()

    private fun resetState() {
        paginationCursor = ""
        hasMore.postValue(false)
        // Set at once (refresh runs on the main thread), so the first page is not merged after
        // the previous list when it arrives before a posted value would be applied.
        orders.value = emptyList()
    }

    /**
     * Reads the message through the app-wide context, so this works off the main thread and needs
     * no context passed in.
     */
    private fun postNetworkError() {
        val c = AppContextHolder.requireContext()
        errorMessage.postValue(c.getString(R.string.network_error))
    }

    /**
     * Loading is set before the reset and cleared only after the request and its result handling
     * finish on the IO dispatcher.
     */
    fun refresh(enumStatus: EnumOrderTabStatus, enumCategory: EnumOrderCategory) {
        loading.postValue(true)
        resetState()
        val status = statusCode(enumStatus)
        val category = categoryCode(enumCategory)
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            requestPage(status, category)
            loading.postValue(false)
        }
    }

    /**
     * Uses the value hasMore holds now, so a call made before a posted update lands sees the
     * previous value.
     */
    fun loadMore(enumStatus: EnumOrderTabStatus, enumCategory: EnumOrderCategory) {
        if (hasMore.value != true) {
            logFatal(TAG) { "load more failed because there is no more data." }
            return
        }
        loading.postValue(true)
        val status = statusCode(enumStatus)
        val category = categoryCode(enumCategory)
        viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
            requestPage(status, category)
            loading.postValue(false)
        }
    }

    /**
     * Asks for pages of 10 and reads the cursor when the call is made, so each request continues
     * from the last applied page.
     */
    private fun requestPage(rewardStatus: String, skuCat: String?) = onFetchResult(
        BenefitRepo.requestOrders(
            rewardStatus,
            paginationCursor,
            10,
            skuCat
        )
    )

    companion object {
        private const val TAG = "BenefitOrdersViewModel"
    }

}
