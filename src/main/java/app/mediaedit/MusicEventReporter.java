/*
 * Reports a music edit to MagicTracker. It builds a JSON object of trim, volume and music flags
 * from the entity's MusicInfo, then sends it with the job, media kind, music identity, file MD5
 * and loop count. Nothing is tracked when the tracker is null, jobId is empty, or the entity or
 * its music info is null.
 */
package app.mediaedit;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import tracking.MagicTracker;

import util.file.FileUtils2;

public class MusicEventReporter {
    public static void reportMusicEvent(
            MagicTracker magicTracker, String jobId,
            MediaEditBottomBarEntity mediaEntityParcel, String songTitle, int loopSongCount
    ) {
        if (magicTracker != null && !TextUtils.isEmpty(jobId)) {
            if (mediaEntityParcel != null) {
                MusicInfo musicInfo = mediaEntityParcel.getMusicInfo();
                if (musicInfo != null) {
                    // Any picture type starting with "video" is reported as video; everything else
                    // as photo.
                    String bitmapType = mediaEntityParcel.getPictureType().
                            startsWith("video") ? "video" : "photo";
                    String musicId = musicInfo.musicId;
                    String musicTitle = musicInfo.title;
                    int duration = musicInfo.duration;
                    String musicHash = FileUtils2.computeMd5(musicInfo.musicPath);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("is_trimmed", (musicInfo.trimAudioParams != null));
                    jsonObject.addProperty("is_original_sound_volume_changed",
                            mediaEntityParcel.isVolumeChanged());
                    jsonObject.addProperty("original_sound_volume",
                            mediaEntityParcel.getVolume() * 100.0F);
                    jsonObject.addProperty("is_music_volume_changed", musicInfo.volumeChanged);
                    jsonObject.addProperty("music_volume", musicInfo.volume * 100.0F);
                    // Trim start is divided by 1000 and truncated, so 2500 becomes 2.
                    int trimStart = (int) (musicInfo.getTrimStartTime() / 1000);
                    int trimEnd = musicInfo.duration;
                    if (musicInfo.trimAudioParams != null) {
                        // The cast applies to the sum before integer division: start 2500 plus
                        // trim duration 10000 gives 12500, then 12; without trim params, trim_end
                        // is the duration unchanged.
                        trimEnd = (int) (musicInfo.getTrimStartTime() +
                                musicInfo.trimAudioParams.getTrimDuration()) / 1000;
                    }
                    jsonObject.addProperty("trim_start", trimStart);
                    jsonObject.addProperty("trim_end", trimEnd);
                    jsonObject.addProperty("has_music", true);
                    magicTracker.track(
                            jobId, bitmapType, musicId, musicTitle,
                            duration, songTitle, jsonObject, musicHash, loopSongCount
                    );
                }
            }
        }
    }
}
