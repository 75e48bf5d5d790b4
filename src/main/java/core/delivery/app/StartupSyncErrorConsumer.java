package core.delivery.app;

import core.delivery.app.util.FileUtils;
import io.reactivex.functions.Consumer;

/** A failed start sync is logged; the app keeps the meta data it has. */
public final class StartupSyncErrorConsumer implements Consumer<Throwable> {

    public static final StartupSyncErrorConsumer INSTANCE = new StartupSyncErrorConsumer();

    @Override
    public void accept(Throwable error) {
        FileUtils.log("startup sync failed: " + error);
    }
}
