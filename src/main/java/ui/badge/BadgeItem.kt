/*
 * Badge backed by its own MutableLiveData, whose data is null until a value is set; assigning a
 * binding calls attach before storing it.
 */
package ui.badge

import androidx.lifecycle.MutableLiveData

open class BadgeItem : Badge {

    final override val liveData: MutableLiveData<BadgeInfo>

    init {
        liveData = MutableLiveData()
    }

    var binding: BadgeBinding? = null
        set(value) {
            value?.attach(this)
            field = value
        }

    override val data: BadgeInfo?
        get() = liveData.value
}
