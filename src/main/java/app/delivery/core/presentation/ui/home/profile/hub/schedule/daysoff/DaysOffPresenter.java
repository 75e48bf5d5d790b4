package app.delivery.core.presentation.ui.home.profile.hub.schedule.daysoff;

import java.util.List;

import app.delivery.core.data.hub.model.DaysOffResponse;
import app.delivery.core.domain.hub.GetDaysOffUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** Loads a month's days off for the screen; an error is a toast. */
public class DaysOffPresenter extends BasePresenter<DaysOffView> {

    public final GetDaysOffUseCase getDaysOffUC = new GetDaysOffUseCase();

    public DaysOffPresenter(DaysOffView view) {
        super(view);
    }

    public void onDaysOff(DaysOffResponse response) {
        view.hideLoading();
        List<DaysOffResponse.DaysOffItem> days = response.days;
        if (days == null || days.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showDaysOff(days);
        }
    }

    public void onError(Throwable error) {
        view.hideLoading();
        ResourceUtils.showToast(R.string.fd_error);
    }
}
