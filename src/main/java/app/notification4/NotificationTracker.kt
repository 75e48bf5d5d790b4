package app.notification4

import app.action2.ActionContentEntity
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.google.gson.JsonObject

/**
 * The notification inbox's tracking: each event names the action, its category and its row.
 */
object NotificationTracker {
    @JvmStatic
    val instance: NotificationTracker get() = this

    fun trackItemImpressionMessage(content: ActionContentEntity, position: Int) =
        track(content, position, "notification_item", "impression")

    fun trackItemClickMessage(content: ActionContentEntity, position: Int) =
        track(content, position, "notification_item", "click")

    fun trackNewsImpression(content: ActionContentEntity, position: Int) =
        track(content, position, "view_more_button", "impression")

    fun trackNewsClick(content: ActionContentEntity, position: Int) =
        track(content, position, "view_more_button", "click")

    private fun track(content: ActionContentEntity, position: Int, target: String, operation: String) {
        val data = JsonObject().apply {
            addProperty("action_id", content.actionId)
            addProperty("action_cate", content.actionCate)
            addProperty("position", position)
        }
        TrackerUtils.trackUserBehavior("foody_driver_notification", targetType = target, operation = operation, data = data)
    }
}
