package app.core.module.presentation.ui.home.profile.hub.schedule;

import app.core.module.data.remote.reply.SlotScheduleReply;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's request for the week it has set, for the presenter. */
public final class SlotScheduleObserver implements UseCase.Call<SlotScheduleReply> {

    private final HubSchedulePresenter presenter;

    public SlotScheduleObserver(HubSchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<SlotScheduleReply> request() {
        return presenter.getSlotScheduleUC.send();
    }

    @Override
    public void onSuccess(SlotScheduleReply result) {
        presenter.onScheduleLoaded(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onLoadError(error);
    }
}
