package core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.app.delivery.domain.usecase.SetPickUpTimeUseCase;

/** Sends the pick-up time the driver chose and tells the screen how it went. */
public class PickUpTimePresenter extends BasePresenter<HubScheduleOverviewView> {

    public final SetPickUpTimeUseCase setPickUpTimeUseCase = new SetPickUpTimeUseCase();

    public PickUpTimePresenter(PickUpTimeView view) {
        super(view);
    }

    public void onSet() {
        if (view != null) {
            view.hideLoading();
            ((PickUpTimeView) view).onPickUpTimeSet();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((PickUpTimeView) view).showError(error.getMessage());
        }
    }
}
