/*
 * Converts three incoming shapes into SimpleActionEntity rows. SimpleActionV2 is copied field by
 * field, while the two protocol types have nullable fields that fall back to zero when absent.
 */
package app.action2

import app.action3.SimpleActionV2
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.action.SimpleAction

fun SimpleActionV2.fromSource(): SimpleActionEntity {
    return SimpleActionEntity(
        action_id = actionId,
        create_time = createTime,
        status = status,
        group_id = groupId,
        grouped_count = groupedCount,
        user_id = userId
    )
}

// a notification carries no status or grouped count, so both are marked with -1
fun Notification.fromNotification(): SimpleActionEntity {
    // A missing action_id becomes 0, so every notification without an id maps to the same primary
    // key.
    return SimpleActionEntity(
        action_id = action_id ?: 0L,
        create_time = ctime ?: 0,
        status = -1,
        group_id = groupid ?: 0L,
        grouped_count = -1,
        user_id = userid ?: 0L
    )
}

/**
 * Unlike notifications, a missing status or grouped_count becomes 0 rather than -1, so a 0 here
 * cannot tell an absent value from a real zero.
 */
fun SimpleAction.fromSimpleAction(): SimpleActionEntity {
    return SimpleActionEntity(
        action_id = action_id ?: 0L,
        create_time = createtime ?: 0,
        status = status ?: 0,
        group_id = groupid ?: 0L,
        grouped_count = grouped_count ?: 0,
        user_id = userid ?: 0L
    )
}
