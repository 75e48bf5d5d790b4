package app.core.module.presentation.ui.home.profile.hub.schedule;

import com.tencent.mmkv.MMKV;

import java.util.List;

import app.core.module.common.cache.UserCache;
import app.core.module.data.remote.reply.SlotScheduleReply;
import app.core.module.domain.usecase.GetSlotScheduleUseCase;
import app.core.module.domain.usecase.SubmitSlotScheduleUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** Loads a week of the hub schedule and saves the days the driver picks. */
public class HubSchedulePresenter extends BasePresenter<HubScheduleView> {

    public final UserCache userCache = new UserCache(MMKV.defaultMMKV());
    public final GetSlotScheduleUseCase getSlotScheduleUC = new GetSlotScheduleUseCase();
    public final SubmitSlotScheduleUseCase submitSlotScheduleUC = new SubmitSlotScheduleUseCase();

    public HubSchedulePresenter(HubScheduleView view) {
        super(view);
    }

    public void submitSchedule(String weekStartDate, List<String> dates) {
        view.showLoading();
        submitSlotScheduleUC.weekStartDate = weekStartDate;
        submitSlotScheduleUC.dates = dates;
        disposables.add(submitSlotScheduleUC.execute(new SubmitScheduleCallback(this), true, true));
    }

    public void onScheduleLoaded(SlotScheduleReply reply) {
        view.hideLoading();
        view.onScheduleLoaded(reply);
    }

    public void onLoadError(Throwable error) {
        view.hideLoading();
        ResourceUtils.showToast(R.string.fd_error);
    }

    public void onScheduleSubmitted(SlotScheduleReply reply) {
        view.hideLoading();
        view.onScheduleSubmitted(reply);
    }

    public void onSubmitError(Throwable error) {
        view.hideLoading();
        view.showSubmitError(error.getMessage());
    }
}
