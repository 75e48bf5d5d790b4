package mediaplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

import java.util.ArrayList;
import java.util.List;

import app.filter.render.BitmapOverlay;
import app.filter.render.GifOverlay;
import app.render2.Effect;
import app.ui.SessionCallback;
import videoplayer.VideoPlayer;

/**
 * The player a media page shares between its views (see PageTrackerManager.getMediaJob): one
 * VideoPlayer drawing into one video view that moves to whichever container attaches it, with
 * the page's magic effect and its edit layer and stickers drawn over the video.
 */
public class MediaJob {
    /** The edit layer covers the whole frame; corners in StickerCompressEntity's order. */
    private static final float[] WHOLE_FRAME = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public final VideoPlayer player;
    public SSZMediaVideoPlayerView videoView;
    public String imageStickerPath;
    public List<StickerCompressEntity> stickerCompressEntities;
    public long startPositionMs;

    public MediaJob(Context context) {
        player = new VideoPlayer(context);
    }

    public void attachTo(ViewGroup container) {
        if (videoView == null) {
            // Surface type 1 draws through the GL renderer, which applies the effect and layers.
            videoView = new SSZMediaVideoPlayerView(container.getContext(), null, 0, 1);
            player.setPlayerView(videoView);
            applyLayers();
        } else if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        container.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSessionCallback(SessionCallback callback) {
        player.setSessionCallback(callback);
    }

    public int play(String path, int playType) {
        return player.startPlay(path, playType);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    /** Stops playback and forgets the start position; clearLastFrame also lets go of the surface. */
    public void reset(boolean clearLastFrame) {
        player.stop();
        startPositionMs = 0;
        if (clearLastFrame && videoView != null) {
            videoView.releaseVideoSurface();
        }
    }

    /** Gain from 0 to 1. */
    public void setVolume(float volume) {
        player.setVolume(Math.round(volume * 100));
    }

    public void applyEffect(String magicPath, boolean loop) {
        if (videoView != null) {
            videoView.setMagicPath(magicPath, loop);
        }
    }

    /** The effect applies from startMs, where playback starts unless setPlayFromStart(true). */
    public void applyEffectAt(int startMs, String magicPath, boolean loop) {
        startPositionMs = startMs;
        applyEffect(magicPath, loop);
    }

    public void setPlayFromStart(boolean fromStart) {
        player.seek(fromStart ? 0 : startPositionMs);
    }

    public void setImageStickerPath(String imageStickerPath) {
        this.imageStickerPath = imageStickerPath;
        applyLayers();
    }

    public void setStickerCompressEntityList(List<StickerCompressEntity> stickerCompressEntities) {
        this.stickerCompressEntities = stickerCompressEntities;
        applyLayers();
    }

    private void applyLayers() {
        if (videoView == null) {
            return;
        }
        List<Effect> layers = new ArrayList<>();
        if (!TextUtils.isEmpty(imageStickerPath)) {
            layers.add(new BitmapOverlay(0L, Long.MAX_VALUE, imageStickerPath, WHOLE_FRAME, 1));
        }
        if (stickerCompressEntities != null) {
            for (StickerCompressEntity sticker : stickerCompressEntities) {
                if (sticker.isGif()) {
                    layers.add(new GifOverlay(0L, Long.MAX_VALUE, sticker.getPath(), sticker.getRealDstPoints(), 1));
                } else {
                    layers.add(new BitmapOverlay(0L, Long.MAX_VALUE, sticker.getPath(), sticker.getRealDstPoints(), 1));
                }
            }
        }
        videoView.setStickerRenders(layers);
    }
}
