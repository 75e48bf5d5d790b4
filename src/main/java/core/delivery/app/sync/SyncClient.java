package core.delivery.app.sync;

import java.util.concurrent.Callable;

import core.delivery.app.data.remote.meta.MetaData;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/** Syncs the older app's meta data off the main thread. */
public final class SyncClient {

    private SyncClient() {
    }

    public static Single<MetaData> request(final int type) {
        return Single.fromCallable(new Callable<MetaData>() {
            @Override
            public MetaData call() {
                return MetaData.create(type == SyncTypes.startupType);
            }
        }).subscribeOn(Schedulers.io());
    }
}
