package app.support.reactive.scheduler;

import app.core.delivery.rx.SchedulerProvider;
import io.reactivex.Observable;

/** Hands an observable's results to the main thread. */
public final class SchedulerHelper {

    private SchedulerHelper() {
    }

    public static <T> Observable<T> observeOnMain(Observable<T> observable) {
        return observable.observeOn(SchedulerProvider.getInstance().ui());
    }
}
