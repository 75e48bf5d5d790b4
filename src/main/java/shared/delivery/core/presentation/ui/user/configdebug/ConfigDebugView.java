package shared.delivery.core.presentation.ui.user.configdebug;

import com.pellavio.delivery.FdApplication;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.delivery.app.StartupSyncConsumer;
import core.delivery.app.StartupSyncErrorConsumer;
import core.delivery.app.sync.SyncClient;
import core.delivery.app.sync.SyncTypes;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The debug settings screen. */
public interface ConfigDebugView extends HubScheduleOverviewView {

    /** Syncs the meta data again, as the app's start does, then hides the screen's progress. */
    default void reloadMetaData() {
        SyncClient.request(SyncTypes.startupType)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .subscribe(new StartupSyncConsumer(FdApplication.getInstance()), StartupSyncErrorConsumer.INSTANCE);
    }
}
