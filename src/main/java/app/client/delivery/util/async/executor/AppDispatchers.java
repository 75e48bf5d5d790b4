package app.client.delivery.util.async.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Where the screens' blocking work runs: off the main thread, one task after another. */
public final class AppDispatchers {

    public static final Executor background = Executors.newSingleThreadExecutor();

    private AppDispatchers() {
    }
}
