package tracking

import app.tracking8.UserBehaviorTrackingInfo

/**
 * One saved tracking record (TrackerUtils): its time ("yyyy-MM-dd HH:mm:ss"), the user behaviour
 * (null for simple records) and the data text. The debug tracking list reads it back.
 */
class TrackingItem(
    val time: String?,
    val behavior: UserBehaviorTrackingInfo?,
    val data: String?
)
