package fd.delivery.app.util.sound;

import android.net.Uri;

import com.dalveren.android.audioplayer.service.IAudioPlayerService;

import app.debug.AppContextHolder;
import app.services.SpearServiceLoader;
import audioplayer.AudioPlayerConfig;

/** Plays one of the app's sounds (a raw resource) a number of times through the app's audio player. */
public final class SoundPlayer {

    private SoundPlayer() {
    }

    /** Without an audio player nothing plays. */
    public static void play(int rawRes, int times) {
        IAudioPlayerService player = SpearServiceLoader.getService(IAudioPlayerService.class);
        if (player == null) {
            return;
        }
        Uri uri = Uri.parse("android.resource://" + AppContextHolder.getContext().getPackageName() + "/" + rawRes);
        player.play(uri, new AudioPlayerConfig(uri, -1, android.media.AudioManager.STREAM_MUSIC, times,
                true, "order_sound", true, -1, 0, "", false));
    }
}
