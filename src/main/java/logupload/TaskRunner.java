package logupload;

import android.annotation.SuppressLint;

import app.logging4.LogCore;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The error callbacks only log through LogCore. Nothing is rethrown or reported back to the
 * caller.
 */
public class TaskRunner {

    @SuppressLint("CheckResult")
    public static void runOnBackground(Runnable runnable) {
        Observable.o(() -> {
            runnable.run();
            return null;
        })
                .B(Schedulers.c())
                .y(integer -> {

                }, throwable -> {
                    LogCore.debug("TaskManager", "postOnHeavyThread error", throwable);
                });
    }

    @SuppressLint("CheckResult")
    public static void runOnUiThread(Runnable runnable) {
        Observable.o(() -> {
            runnable.run();
            return null;
        })
                .B(af0.a.a())
                .y(integer -> {

                }, throwable -> {
                    LogCore.debug("TaskManager", "postOnUIThread error", throwable);
                });
    }

}
