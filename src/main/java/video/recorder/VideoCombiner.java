/*
 * Joins a list of video files into one new file away from the caller's thread, then reports the
 * result. combineVideos submits a task through runInBackground to AsyncExecutor. The task names
 * the output file and calls Connection2.combine. Its finally block posts the outcome through
 * postToMain, which hands it to BackgroundExecutor.
 */
package video.recorder;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.mediautils.utils.SafeRunnableWrapper;

import app.resources.BackgroundExecutor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import app.video.process.Connection2;

import tasks.AsyncExecutor;

public class VideoCombiner {
    public static void combineVideos(final Activity activity, final String path, final ArrayList<String> urlList, final CombineCallback callback) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // A null activity ends the task before anything is posted, so the callback gets no
                // call at all.
                if (activity == null) {
                    return;
                }
                Date day = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
                // path is joined without a separator: "/out/" gives "/out/", then a
                // yyyy-MM-dd-HH-mm-ss-SSS stamp, then "-combine.mp4".
                final String outPath = path + df.format(day) + "-combine.mp4";

                boolean succeed = false;
                try {
                    Connection2.combine(activity, urlList, outPath);
                    succeed = true;
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final boolean success = succeed;
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            // Exactly one of onSuccess or onFailed runs, always followed by
                            // onFinished; a null callback skips all three.
                            if (success) {
                                callback.onSuccess(outPath);
                            } else {
                                callback.onFailed();
                            }
                            callback.onFinished();
                        }
                    });
                }
            }
        });
    }


    public static void postToMain(@NonNull final Runnable runnable) {
        BackgroundExecutor.getInstance().post(new SafeRunnableWrapper(runnable));
    }

    public static void runInBackground(@NonNull final Runnable runnable) {
        AsyncExecutor.submit(new Callable<Object>() {

            @Override
            public Object call() throws Exception {
                new SafeRunnableWrapper(runnable).run();
                return null;
            }
        });
    }

    public interface CombineCallback {
        void onSuccess(String combineFile);

        void onFinished();

        void onFailed();
    }
}
