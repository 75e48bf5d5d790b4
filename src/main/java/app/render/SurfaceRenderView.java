package app.render;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import app.render2.Effect;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.List;

/**
 * The plain surface: the player draws its frames straight into this SurfaceView, with no GL
 * renderer in between, so overlay text, render mode, rotation and sticker layers do not apply.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView {
    public ExoPlayer.VideoComponent player;

    public SurfaceRenderView(Context context) {
        super(context);
    }

    @Override
    public void setOverlayText(String text, boolean isMirror) {
    }

    @Override
    public void setHidden(boolean hidden) {
        // Passing false makes the surface visible again.
        if (hidden) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVideoSize(int width, int height, int unAppliedRotationDegrees) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        if (player != null) {
            player.clearVideoSurfaceView(this);
            player = null;
        }
    }

    @Override
    public void setPlayer(ExoPlayer.VideoComponent player) {
        this.player = player;
        player.setVideoSurfaceView(this);
    }

    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public void setRenderRotation(int renderRotation) {
    }

    @Override
    public void setStickerRenders(List<Effect> segments) {
    }
}
