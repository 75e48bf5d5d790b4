package core.delivery.app;

import android.util.Log;

import io.reactivex.functions.Consumer;

/** RxJava's global error handler of the older app: an error no subscriber took is logged. */
public final class ErrorHandlers {

    public static final Consumer<Throwable> onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            Log.w("FdApplication", "undelivered Rx error", error);
        }
    };

    private ErrorHandlers() {
    }
}
