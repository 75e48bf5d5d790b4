package core.delivery.app.util.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The older app's executors. */
public final class AppExecutors {

    public static final AppExecutors INSTANCE = new AppExecutors();

    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
