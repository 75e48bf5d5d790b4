/*
 * Fetches stored tracking records from the debug-only service, turns each JSON string into a
 * TrackingItem, optionally keeps only those matching a behavior filter, sorts them newest first
 * and shows them page by page through LiveData. fetchData replaces allTrackingItems and resets
 * loadedCount, and loadNextPage then widens the visible prefix by LOAD_SIZE; both read and write
 * that shared state, so paging only shows items after a fetch. isEmpty is posted on every fetch,
 * while trackingList is posted only when at least one item survives.
 */
package com.dalveren.foody.driver.test.tracker.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.gson.reflect.TypeToken
import app.services.SpearServiceLoader
import tracking.TrackingItem
import app.tracking8.TrackingSearchInfo
import app.tracking8.UserBehaviorTrackingInfo

class TrackingListViewModel : ViewModel() {

    private val mutableTrackingList: MutableLiveData<List<TrackingItem>> = MutableLiveData()
    val trackingList: LiveData<List<TrackingItem>> = mutableTrackingList

    private val mutableIsEmpty: MutableLiveData<Boolean> = MutableLiveData()
    val isEmpty: LiveData<Boolean> = mutableIsEmpty

    private var allTrackingItems: ArrayList<TrackingItem> = arrayListOf()
    private var loadedCount: Int = 0
    private val LOAD_SIZE: Int = 20

    fun fetchData(data: TrackingSearchInfo) {
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            val logData: List<String>? = SpearServiceLoader.getService(IDriverDebugOnly::class.java)
                ?.getTrackingData(data.time, data.clientType, data.trackingType)

            // Paging restarts from the first page for every new search.
            loadedCount = 0
            allTrackingItems = parseTrackingItems(data, logData)
            mutableIsEmpty.postValue(allTrackingItems.isEmpty())

            if (allTrackingItems.isEmpty()) {
                mutableIsEmpty.postValue(true)
            } else if (allTrackingItems.size > LOAD_SIZE) {
                // With 45 items, this posts items 0 to 19 and leaves loadedCount at 20.
                mutableTrackingList.postValue(allTrackingItems.subList(0, LOAD_SIZE))
                loadedCount += LOAD_SIZE
            } else {
                // With 20 or fewer items the whole list is shown and loadedCount stays 0.
                mutableTrackingList.postValue(allTrackingItems)
            }
        }
    }

    private fun parseTrackingItems(searchInfo: TrackingSearchInfo, logData: List<String>?): ArrayList<TrackingItem> {
        val items = arrayListOf<TrackingItem>()
        logData?.forEach {
            // Records whose parse gives null are dropped by the check below.
            val item: TrackingItem? = Gsons.defaultGson.safelyFromJsonStringWithType(
                it,
                TrackingItemTypeToken().type
            )
            if (item != null) {
                // With a non-empty behavior filter, only items whose behavior matches are kept
                if (searchInfo.data is UserBehaviorTrackingInfo &&
                    !searchInfo.data.isEmpty() &&
                    item.behavior?.isEmpty() == false
                ) {
                    if (searchInfo.data.matchesFilter(item.behavior)) {
                        items.add(item)
                    }
                } else {
                    // Items with a null or empty behavior are kept even when a behavior filter is
                    // set.
                    items.add(item)
                }
            }
        }
        if (items.size > 1)
            items.sortWith(TrackingItemComparator())
        return items
    }

    fun loadNextPage() {
        // With 45 items and loadedCount 20, 45 > 40 shows the first 40 and sets loadedCount to 40;
        // the next call fails 45 > 60 and shows all 45. It uses value rather than postValue, so it
        // must run on the main thread.
        if (allTrackingItems.size > loadedCount + LOAD_SIZE) {
            mutableTrackingList.value = allTrackingItems.subList(0, loadedCount + LOAD_SIZE)
            loadedCount += LOAD_SIZE
        } else {
            mutableTrackingList.value = allTrackingItems
        }
    }

    class TrackingItemComparator : Comparator<TrackingItem> {
        override fun compare(a: TrackingItem?, b: TrackingItem?): Int {
            // The arguments are swapped so later times sort first, and compareValues ranks null
            // lowest, so items without a time end up last.
            return compareValues(b?.time, a?.time)
        }
    }

    /**
     * The subclass keeps the generic TrackingItem type at runtime so Gson can parse into it.
     */
    class TrackingItemTypeToken : TypeToken<TrackingItem?>()
}
