/*
 * Runs a Runnable through RxJava without returning a handle. fromCallable wraps the Runnable, the
 * scheduler chooses the thread, and any exception goes to LogCore.debug instead of reaching the
 * caller.
 */
package logupload;

import android.annotation.SuppressLint;

import app.logging4.LogCore;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TaskRunner {

    /**
     * The returned Disposable is discarded, so a queued task cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public static void runOnBackground(Runnable runnable) {
        Observable.fromCallable(() -> {
            runnable.run();
            return 0;
        })
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {

                }, throwable -> {
                    LogCore.debug("TaskManager", "postOnHeavyThread error", throwable);
                });
    }

    @SuppressLint("CheckResult")
    public static void runOnUiThread(Runnable runnable) {
        // Subscribing on the main-thread scheduler makes the Runnable run on the Android main
        // thread.
        Observable.fromCallable(() -> {
            runnable.run();
            return 0;
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {

                }, throwable -> {
                    LogCore.debug("TaskManager", "postOnUIThread error", throwable);
                });
    }

}
