package notification3

import android.os.Build
import app.config3.AssetChecker
import com.dalveren.foody.driver.notiservice.notify.processor.soundcompat.NormalNotificationSound

/**
 * Picks the notification handler for a type. It uses a sound asset when one exists, and otherwise
 * the system default sound matched to the OS version.
 */
object SoundSelector {

    fun selectHandler(type: String): NotifyChannelHandler {
        // Because of the notify.mp3 fallback, an unknown type still gets NormalNotificationSound
        // whenever notify.mp3 is present.
        val normalSoundUrl = SoundConfig.soundFileName(type)
        // A new AssetChecker is created on every call.
        return if (AssetChecker().assetExists(normalSoundUrl)) {
            // asset exists.
            NormalNotificationSound(type)
        } else {
            // if no notification sound, use system default sound!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                OreoNotifyHandler()
            } else {
                LegacyNotifyHandler()
            }
        }
    }

}
