/*
 * Extracts evenly spaced thumbnails from a video between two positions in milliseconds, hands each
 * to a ResultCallback with its index, and reports decode statistics for tracking. extractFrames
 * releases any earlier run and then uses an FfmpegMediaMetadataRetriever that pushes frames
 * through callbacks. Below API 17 it falls back to extractFramesAsync, which loops over
 * MediaMetadataRetriever on a new RxJava thread. Each run resets the shared counters and
 * timestamps that reportTracking turns into a JSON event, so a report describes the latest run.
 */
package video.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.ssztracking.rn.EventEntity;

import tracking.Tracker;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.AsyncExecutor;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ThumbnailExtractor {
    public static final String TAG = "j";
    public Disposable disposable;
    public FfmpegMediaMetadataRetriever retriever;

    /**
     * Set when a run starts and zero before any run, which is how reportTracking knows nothing has
     * been extracted.
     */
    public long startTime;
    public long lastFrameTime;
    public int frameCount;
    public int successCount;
    public int failCount;
    public boolean usingFfmpeg = false;

    /**
     * Below 61 seconds, returns seconds with one truncated digit of tenths: 1234 ms gives "1.2"
     * and 60500 ms gives "60.5"; from 61 seconds on, whole seconds go to formatSeconds, so 125000
     * ms gives "02:05".
     */
    public static String formatElapsed(long startTime, long endTime) {
        long elapsed = endTime - startTime;
        try {
            if (elapsed >= 61 * 1000) {
                long second = elapsed / 1000;
                return formatSeconds(String.valueOf(second));
            } else {
                long second = elapsed / 1000;
                long ms = elapsed % 1000;
                String msFix = String.valueOf(ms / 100);
                return String.valueOf(second) + "." + msFix;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String formatSeconds(String valueString) {
        // Only minutes and seconds are formatted; minutes are not wrapped into hours.
        int seconds = Integer.parseInt(valueString);
        // For example, 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void extractFrames(
            Context context,
            int width,
            int height,
            final Uri uri,
            int totalThumbsCount,
            final long startPosition,
            final long endPosition,
            final LinkedHashMap<Integer, Long> missedPosMap,
            final ResultCallback<Bitmap, Integer> resultCallback) {

        // Releasing first drops the earlier run's retriever and disposes its subscription before
        // this run's counters are reset.
        release();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            extractFramesAsync(context, width, height, uri, totalThumbsCount, startPosition, endPosition, missedPosMap, resultCallback);
            return;
        }

        final FfmpegMediaMetadataRetriever runRetriever = new FfmpegMediaMetadataRetriever(3, 48);
        retriever = runRetriever;
        retriever.setDataSource(uri.getPath());
        // With totalThumbsCount of zero, this long division throws ArithmeticException before
        // extraction starts.
        final long interval = (endPosition - startPosition) / (totalThumbsCount);

        Log.i(TAG, "endPosition = " + endPosition + "startPosition = " + startPosition + "totalThumbsCount = " + totalThumbsCount);

        startTime = System.currentTimeMillis();
        frameCount = 0;
        successCount = 0;
        failCount = 0;
        lastFrameTime = 0;
        usingFfmpeg = true;
        // Positions are multiplied by 1000, the same scaling the fallback path uses for the
        // microsecond-based getFrameAtTime calls.
        retriever.getFrameInternal(
                startPosition * 1000,
                endPosition * 1000,
                totalThumbsCount,
                width,
                height,
                new FfmpegMediaMetadataRetriever.OnBitmapAvaiable() {

                    @Override
                    public boolean onBitmap(Bitmap bitmap, int count, long time, int x0, int x1) {
                        Log.d(TAG, "get bitmapat:" + count + " time:" + time);
                        lastFrameTime = System.currentTimeMillis();
                        frameCount++;
                        if (bitmap != null) {
                            Log.d(TAG, "it is ok");
                            resultCallback.onResult(bitmap, count);
                            successCount++;
                        } else {
                            failCount++;
                        }
                        return true;
                    }

                    @Override
                    public void onDone(long instance) {
                        Log.d(TAG, "onDone:" + instance);
                        // The identity check skips release when a newer run has replaced the
                        // retriever, or when release already cleared it, so a finishing run never
                        // frees another run's retriever.
                        if (retriever == runRetriever) {
                            release();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        Log.d(TAG, "onError:" + message);
                    }
                });
    }

    /**
     * Decodes the frames one at a time on a new thread and records each unreadable frame in
     * missedPosMap as index to position in milliseconds.
     */
    public void extractFramesAsync(
            final Context context,
            final int width,
            final int height,
            final Uri uri,
            int totalThumbsCount,
            final long startPosition,
            final long endPosition,
            final LinkedHashMap<Integer, Long> missedPosMap,
            final ResultCallback<Bitmap, Integer> resultCallback) {
        // Disposing here also covers callers that did not call release first.
        if (disposable != null) {
            disposable.dispose();
        }

        startTime = System.currentTimeMillis();
        frameCount = 0;
        successCount = 0;
        failCount = 0;
        lastFrameTime = 0;
        usingFfmpeg = false;
        // A one-element holder lets the lambda reach its own subscription, which is assigned only
        // once subscribe returns; a later run replaces disposable, but this holder still points at
        // this run.
        final Disposable[] runDisposable = new Disposable[1];
        disposable = runDisposable[0] = Flowable.just("")
                .subscribeOn(Schedulers.newThread())
                .doOnNext(obj -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    long frameAtTime;
                    try {
                    retriever.setDataSource(context, uri);
                    // For example, start 0, end 10000 and 10 thumbs give an interval of 1000, so
                    // frames are taken at 0, 1000, and so on up to 9000 ms; endPosition itself is
                    // never sampled.
                    final long interval = (endPosition - startPosition) / (totalThumbsCount);

                    Log.i("test", "endPosition = " + endPosition + "startPosition = " + startPosition + "totalThumbsCount = " + totalThumbsCount);
                    for (int i = 0; i < totalThumbsCount; i++) {
                        frameAtTime = startPosition + (i * interval);
                        Bitmap bitmap = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            // From API 27 the platform scales the frame; a null result is recorded
                            // as missed and the loop moves to the next index.
                            bitmap = retriever.getScaledFrameAtTime(frameAtTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST, width, height);
                            lastFrameTime = System.currentTimeMillis();
                            frameCount++;
                            if (bitmap == null) {
                                missedPosMap.put(i, frameAtTime);

                                failCount++;
                                continue;
                            }
                            successCount++;
                        } else {
                            // Before API 27 the full frame is scaled and passed through JPEG at
                            // quality 80; if that throws, bitmap stays null, so the frame counts
                            // as a success but is neither delivered nor recorded as missed.
                            Bitmap src = retriever.getFrameAtTime(frameAtTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                            lastFrameTime = System.currentTimeMillis();
                            frameCount = i + 1;
                            if (src != null) {
                                successCount++;
                                try {
                                    Bitmap thumbnail = Bitmap.createScaledBitmap(src, width, height, false);
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                                    byte[] bt = bos.toByteArray();
                                    bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            } else {
                                missedPosMap.put(i, frameAtTime);
                                failCount++;
                                continue;
                            }
                        }


                        if (bitmap != null) {
                            // Stops delivering once this run is disposed; the null check covers
                            // frames that arrive before subscribe has returned.
                            if (runDisposable[0] != null && runDisposable[0].isDisposed()) {
                                return;
                            }
                            // Runs on the extraction thread, not the main thread, because doOnNext
                            // comes before observeOn.
                            resultCallback.onResult(bitmap, i);
                        }
                    }

                    } finally {
                        // Released on every exit, including the early return after disposal and
                        // any exception.
                        retriever.release();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, throwable -> {
                });
    }

    /**
     * Clears the field before handing the old retriever to AsyncExecutor, so that run's onDone
     * check no longer matches and cannot release it twice; it also disposes the fallback
     * subscription.
     */
    public void release() {
        if (retriever != null) {
            final FfmpegMediaMetadataRetriever toRelease = retriever;
            retriever = null;
            AsyncExecutor.execute(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    if (toRelease != null) {
                        toRelease.release();
                    }
                    return null;
                }
            });
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void reportTracking(String path, int videoWidth, int videoHeight) {
        if (startTime <= 0)
            return;

        // If no frame has arrived yet, the decode time becomes the time elapsed so far.
        if (lastFrameTime <= 0) {
            lastFrameTime = System.currentTimeMillis();
        }

        {
            EventEntity jsonObj = new EventEntity();

            long deltaMS = lastFrameTime - startTime;

            jsonObj.timestamp = System.currentTimeMillis();

            JSONObject jsonObject = new JSONObject();
            MediaInfoUtils.putDeviceInfo(jsonObject);
            // putMediaMimes opens the file again with a MediaExtractor on the calling thread.
            MediaInfoUtils.putMediaMimes(jsonObject, path);
            try {
                jsonObject.put("videoType", MediaInfoUtils.getFileExtension(path));
                jsonObject.put("videoWidth", videoWidth);
                jsonObject.put("videoHeight", videoHeight);
                jsonObject.put("frameNum", frameCount);
                jsonObject.put("frameSuccessNum", successCount);
                jsonObject.put("frameFailNum", failCount);
                jsonObject.put("frameDecodeTime", deltaMS);
                jsonObject.put("useFfmpeg", usingFfmpeg ? 1 : 0);

                // The average uses integer division, so 2000 ms over 8 frames gives 250; the
                // branch avoids dividing by zero frames.
                if (frameCount <= 0) {
                    jsonObject.put("frameDecodeAverageTime", 0);
                } else {
                    jsonObject.put("frameDecodeAverageTime", deltaMS / frameCount);
                }

                Log.i(TAG, "SSZTracker report jsonObject = " + jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            jsonObj.eventId = 30001;
            jsonObj.jsonString = jsonObject.toString();
            jsonObj.sceneId = 11;

            Tracker.report(jsonObj.sceneId, jsonObj.eventId, jsonObj.timestamp, jsonObj.jsonString);
        }
    }
}
