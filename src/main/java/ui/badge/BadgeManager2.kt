/*
 * Combines many Badges into one BadgeInfo. Each added item is observed forever through one shared
 * observer, so any change in an item's LiveData reruns refresh, which passes the list to the
 * calculator and posts the result. Duplicates are ignored, and only removeBadgeItem drops the
 * observer; a null calculator leaves the value unchanged.
 */
package ui.badge

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import badge.BadgeAggregator

open class BadgeManager2 : Badge {

    private val mutableLiveData = MutableLiveData<BadgeInfo>()

    override val liveData: LiveData<BadgeInfo> = mutableLiveData

    private var badgeItems: MutableList<Badge> = mutableListOf()

    var calculator: Calculator? = BadgeAggregator()

    private val observer = Observer<Any> {
        refresh()
    }

    @MainThread
    fun addBadgeItem(badgeItem: Badge) {
        if (badgeItems.contains(badgeItem)) {
            return
        }
        badgeItems.add(badgeItem)
        badgeItem.liveData.observeForever(observer)
        refresh()
    }

    fun refresh() {
        calculator?.calculate(badgeItems)?.let {
            // postValue delivers later on the main thread, so data can still hold the old value
            // right after refresh.
            mutableLiveData.postValue(it)
        }
    }

    @MainThread
    fun removeBadgeItem(badgeItem: Badge) {
        if (badgeItems.contains(badgeItem).not()) {
            return
        }
        badgeItem.liveData.removeObserver(observer)
        badgeItems.remove(badgeItem)
        refresh()
    }

    override val data: BadgeInfo?
        get() = liveData.value

    interface Calculator {
        fun calculate(badges: List<Badge>): BadgeInfo
    }
}
