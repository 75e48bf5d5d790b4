/*
 * Builds and drives a publishing session from a camera video source, two audio encoders, a video
 * encoder pipeline and an EncoderController. setStreamConfig must run before attachCameraView,
 * which creates every component, routes all encoder output to the controller through one
 * WeakPushListener, and starts capture. startPublish and stopPublish then run the controller, the
 * video encoder and whichever audio encoder is active. Event and status callbacks go through
 * notifiers bound to a Handler on the constructing thread's looper. A zoom level requested before
 * the pipeline exists is kept in zoom and applied at the end of attachCameraView.
 */
package focus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;

import app.audio.reencode.AudioReencoder;
import audio.MicrophoneEncoder;

import camera.VideoFrame;
import camera.VideoSource;

import capture.VideoSourceFactory;

import media.config.AudioConfig;
import media.config.RecordConfig;
import media.config.VideoConfig;

import egl.EglManager;

import encoder.AudioEncoder;

import muxer.Sink;

import event.PushEventNotifier;
import event.PushStatusNotifier;

import filter.FilterManager;

import app.media.encoder.EncoderController;
import app.media.encoder.TrackWriter;

import pipeline.FrameRenderer;
import pipeline.VideoEncoder;

import recording.RecordingCallback;

import render.PictureSize;
import render.RenderOptions;

import stream.PushListener;

import texture.TextureManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责摄像头（CameraView）视频帧和麦克风音频帧的采集、处理、编码。
 * <p>
 * 作为推流的入口。
 */
public class MediaPublisher implements PictureSize {

    private static final String TAG = "SSZMediaPublisher";

    public final EglManager lifecycle;

    public PushEventNotifier eventPusher;
    public Context context;
    public SSZMediaCameraView cameraView;

    public MicrophoneEncoder audioSource;
    public AudioReencoder fallbackSource;
    public AudioEncoder activeSource;
    public VideoSource videoSource;
    public TextureManager surfaceTexture;

    public AudioEncoder.AudioEncoderCallback pushListener;
    public FilterManager filterManager;

    public VideoEncoder sessionPipeline;
    public EncoderController muxer;

    /**
     * Holds the audio encoder started by the last successful startPublish; it is null when nothing
     * is publishing, and onDestroy checks it to decide whether to stop.
     */
    private AudioEncoder publishedSource;

    public PushStatusNotifier pushController;
    public VideoConfig videoConfig;
    public AudioConfig audioConfig;

    public FrameRenderer renderer;
    public RecordConfig streamConfig;

    public Handler handler;
    /**
     * -1 means no zoom level is pending; onZoomLevel stores a non-negative level here while
     * sessionPipeline is null.
     */
    public float zoom = -1f;

    public MediaPublisher(Context context) {
        this.context = context.getApplicationContext();
        this.lifecycle = EglManager.getInstance();

        // Looper.myLooper() returns null on a thread that has no looper, so the main looper is
        // used instead; both notifiers post to this handler.
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        eventPusher = new PushEventNotifier(handler);
        pushController = new PushStatusNotifier(handler);

        filterManager = new FilterManager();
    }

    public boolean setFlash(boolean enabled) {
        if (videoSource != null) {
            return videoSource.setFlash(enabled);
        }
        return false;
    }

    public void switchCamera() {
        if (videoSource != null) {
            videoSource.switchCamera();
        }
    }

    /**
     * Negative levels are ignored. A level maps to three values; for example, level 0.5 gives sx =
     * 0.4, sy = 1 - 0.15*0.4 = 0.94 and gain = 0.28.
     */
    public void onZoomLevel(float level) {
        if (level >= 0) {
            if (sessionPipeline == null) {
                zoom = level;
            } else {
                float sx = level * 0.8f;
                float sy = 1.0f - 0.15f * sx;
                float gain = 0.7f * sx;
                applyZoom(sx, sy, gain);
            }
        }
    }

    public void applyZoom(float xScale, float yScale, float gain) {
        if (sessionPipeline != null) {
            sessionPipeline.setLevels(xScale, yScale, gain);
            // Clears any stored pending level once a level has actually reached the pipeline.
            zoom = -1f;
        }
    }

    @Override
    public void onPause() {
        if (eventPusher != null) {
            eventPusher.notifyEvent(1);
        }
    }

    public void onDestroy() {
        if (handler != null) {
            // Pending handler messages are dropped first, so that no queued notifier callback runs
            // during teardown.
            handler.removeCallbacksAndMessages(null);
        }
        // Publishing is stopped only when a startPublish succeeded; the capture source, camera
        // view, texture and EGL manager are then released in turn.
        if (publishedSource != null) {
            stopPublish();
        }
        if (videoSource != null) {
            videoSource.dispose();
        }
        if (cameraView != null) {
            cameraView.release();
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (lifecycle != null) {
            lifecycle.release();
        }
    }

    /**
     * A null or empty path selects audioSource, and any other path selects fallbackSource. The
     * choice takes effect at the next startPublish, while a running publish keeps publishedSource.
     * Nothing happens before attachCameraView, because fallbackSource is still null.
     */
    public void startRecording(String path, long offset, int offsetType) {
        if (fallbackSource != null) {
            if (TextUtils.isEmpty(path)) {
                activeSource = audioSource;
            } else {
                activeSource = fallbackSource;
            }
            fallbackSource.setSource(path, offset, offsetType);
        }
    }

    public void setFilter(RecordingCallback filter) {
        filterManager.setFilter(filter);
    }

    /**
     * Returns -1 for an empty type, 0 when the filter reports ready, -2 when it does not, and -3
     * when filterManager is null. The constructor sets filterManager, so -3 happens only if the
     * public field is later cleared.
     */
    public int setFilterType(String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }

        int errno;

        if (filterManager != null) {
            filterManager.setType(type);
            errno = filterManager.isReady() ? 0 : -2;
        } else {
            errno = -3;
        }

        return errno;
    }

    public void resetFilter() {
        if (filterManager != null) {
            filterManager.reset();
        }
    }

    public void setMuted(String id, boolean mute) {
        if (sessionPipeline != null) {
            sessionPipeline.setMuted(id, mute);
        }
    }

    public void setEffect(RenderOptions state, boolean reset) {
        if (cameraView == null) {
            return;
        }
        // The video source is handed to the renderer only when reset is true; otherwise null is
        // passed.
        VideoSource src = (reset ? videoSource : null);
        cameraView.configureRenderer(state, src);
    }

    public void setPushListener(PushListener listener) {
        Log.d(TAG, "setPushListener setPushListener");
        eventPusher.setListener(listener);
        pushController.setListener(listener);
    }

    /**
     * The config must be non-null. The derived audio and video configs are pushed to every
     * component that already exists; before attachCameraView they are only stored.
     */
    public void setStreamConfig(RecordConfig config) {
        streamConfig = config;
        audioConfig = streamConfig.toAudioConfig();
        videoConfig = streamConfig.toVideoConfig();

        if (sessionPipeline != null) {
            sessionPipeline.updateConfig(audioConfig, videoConfig);
        }
        if (audioSource != null) {
            audioSource.updateConfig(audioConfig, videoConfig);
        }
        if (fallbackSource != null) {
            fallbackSource.setConfig(audioConfig, videoConfig);
        }
        if (muxer != null) {
            muxer.updateConfig(audioConfig, videoConfig);
        }
    }

    public final VideoSource createVideoSource() {
        VideoSource result;
        if (streamConfig.isVideoEnabled()) {
            result = VideoSourceFactory.create(true, null, streamConfig.isRecordAudio());
        } else {
            result = VideoSourceFactory.createForContext(context, null, streamConfig.isRecordAudio());
        }
        return result;
    }

    /**
     * Returns without effect when the view is null or no stream config has been set. It sets up,
     * in order, the EGL context, the source and texture, the encoders, the controller, the shared
     * listener, the renderer, gesture handling, and capture, and then replays any pending zoom.
     */
    public void attachCameraView(SSZMediaCameraView view) {
        if (view == null || streamConfig == null) {
            return;
        }

        EglManager.ContextHandle contextRequester = lifecycle.acquireContext();

        videoSource = createVideoSource();
        surfaceTexture = TextureManager.create("MediaSurfaceTexture", contextRequester);
        cameraView = view;

        sessionPipeline = new VideoEncoder(context, eventPusher, videoConfig);
        audioSource = new MicrophoneEncoder(context, eventPusher, audioConfig);
        fallbackSource = new AudioReencoder(context, eventPusher, audioConfig);

        List<Sink> reencoders = new ArrayList<>();
        // filterManager is the only sink given to the TrackWriter.
        reencoders.add(filterManager);

        EncoderController.Builder builder = new EncoderController.Builder();
        builder.listener(pushController);
        builder.audioConfig(audioConfig);
        builder.videoConfig(videoConfig);
        builder.trackWriter(new TrackWriter(reencoders));
        muxer = builder.build();

        // The same callback object is given to the video encoder and to both audio encoders, so
        // output from any of them reaches muxer.
        pushListener = new WeakPushListener(muxer);
        sessionPipeline.setCallback(pushListener);
        audioSource.setCallback(pushListener);
        fallbackSource.setCallback(pushListener);
        // The default audio encoder until startRecording is given a non-empty path.
        activeSource = audioSource;

        renderer = new FrameRenderer(eventPusher, surfaceTexture,
                cameraView.getRenderer(), sessionPipeline);

        cameraView.setupRenderer(contextRequester, this, renderer, renderer);

        // Touch zoom and pan go straight to the video source and bypass onZoomLevel and the
        // pipeline levels.
        cameraView.setGestureHandler(new TouchZoomHandler(context, videoSource));

        videoSource.init(surfaceTexture, context, renderer);

        videoSource.startCapture(streamConfig.getVideoWidth(), streamConfig.getVideoHeight(),
                streamConfig.getKeyFrameInterval());

        onZoomLevel(zoom);
    }

    public void onStartPreview() {
        if (videoSource != null) {
            videoSource.startCapture(streamConfig.getVideoWidth(), streamConfig.getVideoHeight(),
                    streamConfig.getKeyFrameInterval());
        }

        if (cameraView != null) {
            cameraView.onGestureResume();
        }
    }

    /**
     * Requires attachCameraView first, because muxer, sessionPipeline and activeSource are null
     * before it. If the controller fails to start, no encoder is started and false is returned.
     */
    public boolean startPublish() {
        boolean mux = muxer.start();
        if (!mux) {
            return false;
        }

        sessionPipeline.start();
        // Records which source was started, so that stopPublish stops that same source even if
        // startRecording has since switched activeSource.
        publishedSource = activeSource;
        activeSource.start();

        return true;
    }

    /**
     * Stops in the reverse order of startPublish. When nothing was published, it falls back to
     * stopping activeSource.
     */
    public void stopPublish() {
        sessionPipeline.stop();
        AudioEncoder source = publishedSource != null ? publishedSource : activeSource;
        publishedSource = null;
        source.stop();
        muxer.stop();
    }

    public void onStopPreview() {
        if (videoSource != null) {
            Log.d(TAG, "Stop video source.");
            try {
                // stopCapture can throw InterruptedException; the exception is logged and then
                // ignored.
                videoSource.stopCapture();
            } catch (InterruptedException e) {
                Log.e(TAG, "stop", e);
            }
        }
    }

    public void setBitrate(int bitrate) {
        if (videoSource != null) {
            videoSource.setBitrate(bitrate);
        }
    }

    public void onMessage(String msg) {
    }

    @Override
    public void onBitrateChanged(int code, int previous, int next) {
    }

    public void onFilterPause() {
        if (filterManager != null) {
            filterManager.pause();
        }
    }

    public void onResumeFilter() {
        if (filterManager != null) {
            filterManager.resume();
        }
    }

    public void setVideoFrame(VideoFrame videoFrame) {
        if (videoSource != null) {
            videoSource.setVideoFrame(videoFrame);
        }
    }

}
