package photoeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.dalveren.sz.mediasdk.photoedit.editor.SSZWrapVideoView;

import videoplayer.VideoPlayer;

/**
 * The photo editor's media: a picture or a video, filling the editor. A video plays in the
 * wrapped video view; a picture shows in the image view. While the media may move, a vertical
 * drag moves it and tells the scroll listener its offset.
 */
public class EndPointGetter extends FrameLayout {

    public interface ScrollListener {
        void onScroll(int position);
    }

    public final ImageView imageView;
    public final SSZWrapVideoView videoView;
    public ScrollListener scrollListener;
    public boolean mediaMove = true;
    public boolean autoPlay = true;
    public String videoPath;
    public long duration;
    public float lastY;

    public EndPointGetter(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new SSZWrapVideoView(context, null);
        videoView.setVisibility(GONE);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaMove(boolean mediaMove) {
        this.mediaMove = mediaMove;
    }

    public void setiScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScaleImageInside(boolean inside) {
        imageView.setScaleType(inside ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public void setImagePath(String imagePath) {
        videoView.setVisibility(GONE);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        imageView.setVisibility(VISIBLE);
    }

    /**
     * The four insets (left, top, right, bottom, in pixels) pad the video inside the editor; 0
     * fills it. The cover frame shows until the video does when showCover is set.
     */
    public void setVideoPath(String path, boolean showCover, float left, float top, float right, float bottom) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoPath = path;
        duration = readDuration(path);
        imageView.setVisibility(GONE);
        videoView.setPadding((int) left, (int) top, (int) right, (int) bottom);
        videoView.setVisibility(VISIBLE);
        videoView.setVideoPath(path, autoPlay);
        if (showCover) {
            videoView.loadThumbnail();
        }
    }

    public static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }

    /** The video's length in milliseconds, 0 when none is set or it can't be read. */
    public long getmDuration() {
        return duration;
    }

    /** Loads the set video without starting it. */
    public void prepare() {
        videoView.setVideoPath(videoPath, false);
    }

    public void start() {
        videoView.restart();
    }

    public void reset() {
        videoView.stop();
        imageView.setImageDrawable(null);
        setTranslationY(0);
    }

    public void setVideoEventListener(Connection2 listener) {
        videoView.setVideoEventListener(listener);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getCurrentState() {
        return videoView.getCurrentState();
    }

    public VideoPlayer getPlayer() {
        return videoView.getPlayer();
    }

    public SSZMediaVideoPlayerView getVideoView() {
        return videoView.getVideoView();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void seekTo(int ms) {
        videoView.seekTo(ms);
    }

    public void setSeekWhenPrepared(int ms) {
        videoView.setSeekWhenPrepared(ms);
    }

    public void setVolume(float volume) {
        videoView.setVolume(volume);
    }

    public void mute() {
        videoView.mute();
    }

    public void unmute() {
        videoView.unmute();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mediaMove) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                setTranslationY(getTranslationY() + dy);
                if (scrollListener != null) {
                    scrollListener.onScroll((int) getTranslationY());
                }
                return true;
            default:
                return true;
        }
    }
}
