/*
 * Common calls for video views, so callers can drive either GlVideoView's GLSurfaceView or
 * VideoRenderView's SurfaceView with its own EGL thread.
 */
package app.render;

import android.view.View;

import app.render2.Effect;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.List;

public interface RenderView {
    void setOverlayText(String text, boolean isMirror);

    void setHidden(boolean hidden);

    void setVideoSize(int width, int height, int unAppliedRotationDegrees);

    View getView();

    void release();

    void setPlayer(ExoPlayer.VideoComponent player);

    void setRenderMode(int renderMode);
    void setRenderRotation(int renderRotation);

    void setStickerRenders(List<Effect> segments);
}
