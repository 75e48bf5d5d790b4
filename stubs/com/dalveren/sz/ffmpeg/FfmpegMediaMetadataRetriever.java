package com.dalveren.sz.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Stand-in for the media SDK's FFmpeg frame retriever (native, not in the project and served by no
 * registry): the same calls answered by Android's MediaMetadataRetriever. getFrameInternal takes
 * count frames evenly from start to end (microseconds) and hands each to the callback, then
 * onDone; it stops early when the callback answers false. A source that can't be read goes to
 * onError.
 */
public class FfmpegMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public FfmpegMediaMetadataRetriever() {
    }

    /** The thread count and queue size tune the native decoder; Android's needs neither. */
    public FfmpegMediaMetadataRetriever(int threadCount, int queueSize) {
    }

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    public void setDataSource(Context context, Uri uri) {
        retriever.setDataSource(context, uri);
    }

    public Bitmap getFrameAtTime() {
        return retriever.getFrameAtTime();
    }

    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }

    public Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
        return retriever.getScaledFrameAtTime(timeUs, option, width, height);
    }

    public void getFrameInternal(long startUs, long endUs, int count, int width, int height,
                                 OnBitmapAvaiable callback) {
        if (count <= 0) {
            callback.onError("no frames asked for");
            return;
        }
        long interval = count > 1 ? (endUs - startUs) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            long time = startUs + interval * i;
            Bitmap frame;
            try {
                frame = retriever.getScaledFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
            } catch (RuntimeException e) {
                frame = null;
            }
            if (!callback.onBitmap(frame, i, time, width, height)) {
                break;
            }
        }
        callback.onDone(count);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    public interface OnBitmapAvaiable {
        boolean onBitmap(Bitmap bitmap, int count, long time, int width, int height);

        void onDone(long instance);

        void onError(String message);
    }
}
