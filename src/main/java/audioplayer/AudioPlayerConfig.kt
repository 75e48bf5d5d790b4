/*
 * Settings for one playback: source uri, volume defaulting to 75, music stream by default, play
 * count, release and interruption flags, and an importance level.
 */
package audioplayer

import android.media.AudioManager
import android.net.Uri

data class AudioPlayerConfig(
    var uri: Uri? = null,
    val volume: Int = 75,
    var streamType: Int = AudioManager.STREAM_MUSIC,
    val playTimes: Int = 1,
    val autoRelease: Boolean = true,
    val tag: String = "",
    val enableInterrupted: Boolean = true,
    val importance: Int = -1,
    val importanceFlag: Int = 0,
    val soundKey: String = "",
    val foregroundOnly: Boolean = false
)
