/*
 * Wraps a MediaPublisher for camera recording. initialize() runs from the constructor: it builds
 * the publisher with PushConfigFactory and registers listeners that forward publisher events to
 * eventCallback. Most public methods call the publisher directly. prepareRecording,
 * finishRecording, releaseCamera and pauseRecording run as tasks through submitSafely, and
 * listener callbacks are posted through postSafely. eventCallback must be set before
 * startRecording, and stopRecordingNow cancels the focus task that startRecording schedules.
 */
package video.recorder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.mediautils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;

import app.media3.PushConfigFactory;

import app.media4.MediaJob;

import focus.MediaPublisher;

import recording.RecordingCallback;

import app.resources.BackgroundExecutor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import tasks.AsyncExecutor;

public class CameraRecorder {
    public Runnable layoutTask;
    /**
     * Read only by setRegion, which passes it to startRecording on the publisher.
     */
    public String outputPath;

    public Activity activity;
    public RecorderListener eventCallback;
    //MediaPublisher 相机录制类

    public MediaPublisher recorder;
    public SSZMediaCameraView cameraView;
    public SSZMediaCameraConfig config;
    /**
     * Read only by initialize, so a new value reaches the publisher only if initialize runs after
     * setRecordPath.
     */
    public String recordPath;

    public CameraRecorder(Activity activity, SSZMediaCameraView cameraView, SSZMediaCameraConfig config) {
        this.activity = activity;
        this.cameraView = cameraView;
        this.config = config;

        //初始化录制实例对象
        initialize();
    }

    public void setRegion(int region, int position) {
        recorder.startRecording(outputPath, region, position);
    }

    public void setZoom(float level) {
        recorder.onZoomLevel(level);
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void applyFilter(String filter, boolean enable) {
        recorder.setMuted(filter, enable);
    }

    public void setEventCallback(RecorderListener eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void startCapture() {
        recorder.setBitrate(1);
    }

    public void setViewSize(int width, int height) {
        ViewGroup.LayoutParams params = cameraView.getLayoutParams();
        params.width = width;
        params.height = height;
        cameraView.setLayoutParams(params);
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void stopCapture() {
        recorder.setBitrate(2);
    }

    public interface ResultCallback {
        void onSuccess(String thumbPath);

        void onFailed();
    }

    public void startRecording() {
        // Checks the callback first, so a missing listener throws before the view is attached or
        // the focus task is scheduled.
        ensureEventCallback();
        recorder.attachCameraView(cameraView);
        // The focus task runs one second later through the view's queue; stopRecordingNow removes
        // it if it has not run yet.
        cameraView.postDelayed(layoutTask, 1000);
    }

    public void startRecordingToPath(final String path) {
        submitSafely(() -> prepareRecording(path));
    }

    public interface StopListener {
        void onStop();
    }

    public void stopRecordingAndNotify(final StopListener l) {
        submitSafely(() -> finishRecording(l));
    }

    public void resetRecorder() {
        recorder.setVideoFrame(null);
    }

    public void releaseCamera() {
        submitSafely(() -> {
            recorder.stopPublish();
            recorder.onResumeFilter();
        });
    }

    //保存截图
    public void saveScreenshot(final String outPath, final ResultCallback callback) {
        // A null bitmap posts onFailed. Otherwise MediaJob.saveBitmap writes the bitmap at the
        // view's measured size, and ResultForwarder reports onSuccess. With a null callback,
        // neither outcome is reported.
        recorder.setEffect(bitmap -> {
            if (bitmap == null) { //创建失败
                postSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
                return;
            }
            MediaJob.saveBitmap(bitmap, outPath, cameraView.getMeasuredWidth(), cameraView.getMeasuredHeight(), new ResultForwarder(CameraRecorder.this, callback));

        }, true);
    }

    public final void ensureEventCallback() {
        if (eventCallback == null) {
            throw new IllegalArgumentException("eventCallback can't be null");
        }
    }

    /**
     * Synchronized with finishRecording, so the two background tasks do not interleave on one
     * recorder. A null or empty path does nothing; otherwise onFilterPause, startPublish and
     * setFilterType run in that order.
     */
    public final synchronized void prepareRecording(String path) {
        if (!TextUtils.isEmpty(path)) {
            recorder.onFilterPause();
            recorder.startPublish();
            recorder.setFilterType(path);
        }
    }

    /**
     * The listener is posted only after resetFilter and stopPublish have returned; a null listener
     * is ignored.
     */
    public final synchronized void finishRecording(final StopListener l) {
        recorder.resetFilter();
        recorder.stopPublish();
        postSafely(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onStop();
                }
            }
        });
    }

    /** Turns the camera to the other lens (front/back). */
    public void switchCamera() {
        recorder.switchCamera();
    }

    public void setAudioMuted(boolean flag) {
        recorder.setFlash(flag);
    }

    public void pauseRecordingAsync() {
        postSafely(() -> {
            recorder.onStopPreview();
            recorder.onStartPreview();
        });
    }

    public String createTimestampedPath(String rootPath) {
        // create output directory before getting output path
        if (!new File(rootPath).exists()) {
            new File(rootPath).mkdirs();
        }
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        // rootPath is joined without a separator, so it needs a trailing slash: "/rec/" gives
        // "/rec/", then the yyyy-MM-dd-HH-mm-ss-SSS stamp, then ".mp4". Two calls in the same
        // millisecond get the same name.
        return rootPath + df.format(day) + ".mp4";
    }


    /**
     * 初始化录制实例对象
     */
    public final void initialize() {
        //相机录像实例对象
        recorder = PushConfigFactory.buildPushConfig(activity, recordPath, config);

        //设置监听回调
        recorder.setPushListener((actionCode, params) -> {
            // Only -8002 and 8002 are acted on, mapped to onConnectFailed and onComplete; any
            // other code is dropped. eventCallback is read when the posted task runs, not when the
            // event arrives.
            if (actionCode == -8002) {
                postSafely(new Runnable() {
                    public void run() {
                        eventCallback.onConnectFailed();
                    }
                });
            } else if (actionCode == 8002) {
                postSafely(new Runnable() {
                    public void run() {
                        eventCallback.onComplete();
                    }
                });
            }
        });

        //设置录制回调
        recorder.setFilter(new RecordingCallback() {
            @Override
            public void onSegmentRecorded(final String filePath, final long startTimeUs, final long endTimeUs, long fileSize) {
                postSafely(() -> eventCallback.onSegmentSaved(filePath, startTimeUs, endTimeUs));
            }

            @Override
            public void onDurationUpdate(long videoDurationUs) {
                // Divided by 1000 before reaching onProgress, so 2500000 becomes 2500.
                postSafely(() -> eventCallback.onProgress(videoDurationUs / 1000));
            }
        });

        // Focus the camera view at the screen center.
        layoutTask = () -> {
            // Uses half the screen size, for example (540, 960) on a 1080 by 1920 screen, and
            // notifyGesture gets the matching fractions 0.5 and 0.5.
            cameraView.showFocusAt(ScreenUtils.getScreenWidth(activity) / 2, ScreenUtils.getScreenHeight(activity) / 2);
            cameraView.notifyGesture(0.5f, 0.5f);
        };
    }

    //释放资源
    public void release() {
        recorder.onResumeFilter();
        recorder.onDestroy();
    }

    public void stopRecordingNow() {
        recorder.onStopPreview();
        cameraView.removeCallbacks(layoutTask);
    }

    public void pauseRecording() {
        submitSafely(() -> recorder.onStartPreview());
    }

    /**
     * Posts through BackgroundExecutor and returns at once. It carries the eventCallback,
     * StopListener and screenshot-failure callbacks.
     */
    public final void postSafely(@NonNull final Runnable runnable) {
        //安全线程执行(保证异常捕获)
        BackgroundExecutor.getInstance().post(new SafeRunnableWrapper(runnable));
    }

    public final void submitSafely(@NonNull final Runnable runnable) {
        // Wraps the task in a Callable returning null so it can be submitted to AsyncExecutor. The
        // returned future is discarded, so callers never wait.
        AsyncExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                new SafeRunnableWrapper(runnable).run();
                return null;
            }
        });
    }
}
