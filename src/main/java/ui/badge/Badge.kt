/*
 * Exposes a badge's BadgeInfo as LiveData and as a current snapshot.
 */
package ui.badge

import androidx.lifecycle.LiveData

interface Badge {

    val liveData: LiveData<BadgeInfo>

    /**
     * get sync data.
     */
    val data: BadgeInfo?
}
