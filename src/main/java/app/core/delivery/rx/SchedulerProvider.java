package app.core.delivery.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The scheduler the older screens hand their results to: Android's main thread. */
public final class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
