package app.core.module.presentation.ui.home.profile.hub.schedule;

import app.core.module.data.remote.reply.SlotScheduleReply;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's save of the picked days, for the presenter. */
public final class SubmitScheduleCallback implements UseCase.Call<SlotScheduleReply> {

    private final HubSchedulePresenter presenter;

    public SubmitScheduleCallback(HubSchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<SlotScheduleReply> request() {
        return presenter.submitSlotScheduleUC.send();
    }

    @Override
    public void onSuccess(SlotScheduleReply result) {
        presenter.onScheduleSubmitted(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onSubmitError(error);
    }
}
