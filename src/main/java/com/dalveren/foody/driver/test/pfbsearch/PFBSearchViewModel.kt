/*
 * Exposes a paged list of PfbItem from PFBSearchDataSource as LiveData, with a NORMAL mode that
 * passes the source list through and a SEARCH mode that filters it locally by keyword. Each of the
 * two mediators listens to both the data source and the mode, so a change to either one recomputes
 * loading or items from the current mode, keyword and source value. loadMore and refresh run the
 * source on the IO dispatcher and post the refreshing flag before and after. setKeyword stores the
 * keyword before posting the mode, so the mode handlers read the new keyword.
 */
package com.dalveren.foody.driver.test.pfbsearch

import androidx.annotation.AnyThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers
import app.pfb.model.PfbItem
import kotlinx.coroutines.launch

class PFBSearchViewModel : ViewModel() {

  enum class MODE {
    NORMAL,
    SEARCH,
  }

  // datas
  private val dataSource = PFBSearchDataSource()
  private val mode = MutableLiveData(MODE.NORMAL)
  private var keyword: String? = null

  // livedatas
  private val loadingMediator = MediatorLiveData<Boolean>().apply {
    value = false
    addSource(dataSource.hasMore) { onLoadingChanged(this, it) }
    addSource(mode) { onModeChangedLoading(this, it) }
  }
  val loading: LiveData<Boolean> = loadingMediator

  private val refreshingMutable = MutableLiveData<Boolean>()
  val refreshing: LiveData<Boolean> = refreshingMutable

  private val itemsMediator = MediatorLiveData<List<PfbItem>>().apply {
    value = emptyList()
    addSource(dataSource.items) { onItemsChanged(this, it) }
    addSource(mode) { onModeChangedItems(this, it) }
  }
  val items: LiveData<List<PfbItem>> = itemsMediator

  private fun onLoadingChanged(target: MediatorLiveData<Boolean>, value: Boolean?) {
    // Reads mode.value when the source fires, so a hasMore change during search stays hidden until
    // the mode goes back to NORMAL.
    target.value = if (mode.value == MODE.SEARCH) false else value
  }

  private fun onModeChangedLoading(target: MediatorLiveData<Boolean>, mode: MODE?) {
    if (mode == MODE.SEARCH) {
      target.value = false
    } else {
      // Leaving search restores the latest hasMore, which is null if the source has not emitted
      // yet.
      target.value = dataSource.hasMore.value
    }
  }

  private fun onItemsChanged(target: MediatorLiveData<List<PfbItem>>, list: List<PfbItem>?) {
    if (mode.value == MODE.SEARCH) {
      target.value = list?.filter {
        // Case-sensitive substring match on the item name: keyword "ap" keeps "apple" but drops
        // "Apple". A null keyword gives null, which is not true, so every item would be dropped.
        keyword?.let { keyword -> it.name.toString().contains(keyword) } == true
      }
    } else {
      target.value = list
    }
  }

  private fun onModeChangedItems(target: MediatorLiveData<List<PfbItem>>, mode: MODE?) {
    if (mode == MODE.SEARCH) {
      target.value = dataSource.items.value
        ?.filter {
          keyword?.let { keyword -> it.name.toString().contains(keyword) } == true
        }
    } else {
      target.value = dataSource.items.value
    }
  }

  @AnyThread
  fun loadMore() {
    // postValue rather than setValue lets this run on any thread; false is posted only after the
    // source call returns.
    refreshingMutable.postValue(true)
    viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
      dataSource.loadMore()
      refreshingMutable.postValue(false)
    }
  }

  @AnyThread
  fun refresh() {
    refreshingMutable.postValue(true)
    viewModelScope.launch(HandlerDispatchers.ioDispatcher) {
      // A null keyword is sent as an empty string, while a blank keyword is passed through
      // unchanged.
      dataSource.refresh(keyword ?: "")
      refreshingMutable.postValue(false)
    }
  }

  @AnyThread
  fun setKeyword(keyword: String?) {
    this.keyword = keyword
    // Null, empty or whitespace-only keywords switch to NORMAL, which shows the unfiltered list.
    mode.postValue(if (keyword.isNullOrBlank()) MODE.NORMAL else MODE.SEARCH)
  }
}
