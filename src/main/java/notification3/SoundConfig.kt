package notification3

import android.app.NotificationManager
import com.dalveren.foody.driver.notiservice.notify.strategy.vibrate.CommonVibrateStrategy
import com.dalveren.foody.driver.notiservice.notify.strategy.vibrate.NewOrderVibrateStrategy
import com.dalveren.foody.driver.notiservice.notify.strategy.vibrate.VNAutoAssignPushVibrateStrategy
import com.dalveren.foody.driver.notiservice.notify.strategy.vibrate.VNManualAssignPushVibrateStrategy
import app.base.action.ConditionalAction

/**
 * Maps a notification type string to its sound asset name, sound settings key, play count and
 * vibration strategy. Every method has an else branch, so unknown types get a fallback instead of
 * failing. SoundSelector relies on soundFileName to decide whether a custom asset exists.
 */
object SoundConfig {

    /**
     * Unknown types map to notify.mp3, so SoundSelector treats them as custom only if that generic
     * asset exists.
     */
    fun soundFileName(type: String): String {
        return when (type) {
            "new_order" -> "new_order_noti.mp3"
            "vn_auto_accept" -> "sound_auto_accept.mp3"
            "vn_manual_accept" -> "sound_manual_accept.mp3"
            else -> "notify.mp3"
        }
    }


    /**
     * Both VN accept types share one key; new_order and all other types use notify_sound.
     */
    fun soundKey(type: String): String {
        return when (type) {
            "vn_auto_accept" -> {
                "notify_order_receive_sound"
            }
            "vn_manual_accept" -> {
                "notify_order_receive_sound"
            }
            else -> {
                "notify_sound"
            }
        }
    }


    /**
     * How many times the sound plays. Types not listed here get IMPORTANCE_MIN (1).
     */
    fun playTimes(type: String): Int {
        // For new_order the count is 3, the value of IMPORTANCE_DEFAULT; vn_manual_accept plays 6
        // times.
        return when (type) {
            "new_order" -> NotificationManager.IMPORTANCE_DEFAULT
            "vn_manual_accept" -> 6
            else -> NotificationManager.IMPORTANCE_MIN
        }
    }

    /**
     * 不同的通知类型，震动策略也可能不相同
     */
    fun vibrateStrategy(type: String): ConditionalAction {
        // Returns a shared singleton strategy for each type, with CommonVibrateStrategy for every
        // unlisted type.
        return when (type) {
            "new_order" -> NewOrderVibrateStrategy
            "vn_auto_accept" -> VNAutoAssignPushVibrateStrategy
            "vn_manual_accept" -> VNManualAssignPushVibrateStrategy
            else -> CommonVibrateStrategy
        }
    }

}
