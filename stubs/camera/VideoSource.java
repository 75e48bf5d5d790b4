package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import capture.RenderConfig;
import pipeline.FrameRenderer;
import texture.TextureManager;

/**
 * Stand-in for the live-push engine's camera video source (a device, not rebuilt). Starting a
 * capture "opens" the lens and hands the renderer one picture of the capture size: the external
 * frame when one is set, else a plain grey picture. It keeps the lens, flash, zoom and focus it is
 * told; the flash works on the back lens only.
 */
public class VideoSource implements RenderConfig {
    public final boolean camera;
    public final boolean recordAudio;
    public Context context;
    public TextureManager texture;
    public FrameRenderer renderer;
    public VideoFrame videoFrame;
    public boolean capturing;
    public boolean front;
    public boolean flash;
    public float zoom;
    public Rect focusArea;
    public float focusX;
    public float focusY;
    public int bitrate;
    public int width;
    public int height;

    public VideoSource(boolean camera, VideoFrame videoFrame, boolean recordAudio) {
        this.camera = camera;
        this.videoFrame = videoFrame;
        this.recordAudio = recordAudio;
    }

    public void init(TextureManager texture, Context context, FrameRenderer renderer) {
        this.texture = texture;
        this.context = context;
        this.renderer = renderer;
    }

    public void startCapture(int width, int height, int keyFrameInterval) {
        this.width = width;
        this.height = height;
        capturing = true;
        if (renderer != null) {
            renderer.onCameraOpened();
            renderer.onFrame(currentPicture(), System.nanoTime() / 1000);
        }
    }

    public Bitmap currentPicture() {
        if (videoFrame != null && videoFrame.picture != null) {
            return videoFrame.picture;
        }
        Bitmap picture = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        return picture;
    }

    public void stopCapture() throws InterruptedException {
        capturing = false;
    }

    public void setVideoFrame(VideoFrame videoFrame) {
        this.videoFrame = videoFrame;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public boolean setFlash(boolean enabled) {
        if (front) {
            flash = false;
            return false;
        }
        flash = enabled;
        return true;
    }

    public void switchCamera() {
        front = !front;
        if (front) {
            flash = false;
        }
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void focusAt(Rect area, float x, float y) {
        focusArea = area;
        focusX = x;
        focusY = y;
    }

    public void dispose() {
        capturing = false;
        renderer = null;
    }
}
