/*
 * Extracts one video frame as a Bitmap and saves it as JPEG through BitmapSaver. saveVideoFrame
 * tries the platform MediaMetadataRetriever first and turns to the FFmpeg retriever only when that
 * gives null. Both extractors ask for the exact frame nearest the time, then the nearest sync
 * frame, and take the first frame when the time is zero or negative. Failures are swallowed, so
 * callers see only null or false.
 */
package app.media4;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;

import app.mediafile.BitmapSaver;
import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import java.util.concurrent.TimeUnit;

import java.io.IOException;

public class VideoThumbnail {

    /**
     * 提取视频帧, 优先取最接近传入时间的帧, 失败时取最接近的关键帧.
     * @param ms 要取帧的时间 (ms)
     */
    @Nullable
    public static Bitmap extractFrame(String path, long ms) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap src = null;
        try{
            retriever.setDataSource(path);
            // Times at or below zero skip the sync-frame retry.
            if (ms <= 0) {
                src = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
            } else {
                // getFrameAtTime takes microseconds, hence ms * 1000; for example, 1500 ms becomes
                // 1500000.
                src = retriever.getFrameAtTime(
                        ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (src == null) {
                    // 精确取帧失败时退回到最接近的关键帧
                    src = retriever.getFrameAtTime( ms*1000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC );
                }
            }
        }catch (RuntimeException e) {
            // DO NOTHING
        }finally {
            // Release failures are ignored, so a frame already obtained is still returned.
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                // DO NOTHING
            }
        }
        return src;
    }

    /**
     * 使用 FFmpeg 提取视频帧, 作为 MediaMetadataRetriever 取帧失败时的备选.
     */
    public static Bitmap extractFrameFfmpeg(String path, long ms) {
        FfmpegMediaMetadataRetriever mRetriver = new FfmpegMediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            mRetriver.setDataSource(path);
            //精确时间
            if (ms > 0) {
                // The TimeUnit conversion gives the same microsecond value as ms * 1000 above.
                bitmap = mRetriver.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(ms), MediaMetadataRetriever.OPTION_CLOSEST);
                if (bitmap == null) {
                    //精确取帧失败时取最接近的关键帧
                    bitmap = mRetriver.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(ms), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
            } else {
                //第一帧
                bitmap = mRetriver.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch (Exception ex) {
        } finally {
            try {
                mRetriver.release();
            } catch (Exception ex){
            }
        }
        return bitmap;
    }

    /**
     * It returns false for a null bitmap without calling the saver, and any Throwable from saving
     * also gives false.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileDir, String fileName) {
        boolean success = false;
        if (bitmap != null) {
            try {
                BitmapSaver.saveToFile(context, bitmap, Bitmap.CompressFormat.JPEG, fileDir, fileName);
                success = true;
            } catch (Throwable e) {
                success = false;
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * 保存视频帧到文件.
     * @param context
     * @param videoPath 视频路径
     * @param saveDir 输出帧目录
     * @param saveFileName 输出帧文件名
     * @param timeMs 要取帧的时间 (ms)
     */
    public static boolean saveVideoFrame(Context context, String videoPath, String saveDir, String saveFileName, long timeMs) {
        // The FFmpeg path runs only when the platform retriever gave null, which includes the case
        // where it threw.
        Bitmap bitmap = extractFrame(videoPath, timeMs);
        if (bitmap == null) {
            bitmap = extractFrameFfmpeg(videoPath, timeMs);
        }
        if (bitmap != null) {
            try {
                // Unlike saveBitmap, a failed save here is not printed.
                BitmapSaver.saveToFile(context, bitmap, Bitmap.CompressFormat.JPEG, saveDir, saveFileName);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

}
