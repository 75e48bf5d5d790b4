package core.delivery.app;

import com.pellavio.delivery.FdApplication;

import core.delivery.app.data.remote.meta.MetaData;
import core.delivery.app.util.DeviceInfo;
import io.reactivex.functions.Consumer;

/** Takes the start's synced meta data as the app's remote config. */
public class StartupSyncConsumer implements Consumer<MetaData> {

    private final FdApplication application;

    public StartupSyncConsumer(FdApplication application) {
        this.application = application;
    }

    @Override
    public void accept(MetaData metaData) {
        application.remoteConfig = metaData;
        DeviceInfo.synced = true;
    }
}
