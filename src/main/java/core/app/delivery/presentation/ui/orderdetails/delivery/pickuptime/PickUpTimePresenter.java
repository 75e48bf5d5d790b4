package core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.app.delivery.domain.usecase.SetPickUpTimeUseCase;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the pick-up time the driver chose and tells the screen how it went. */
public class PickUpTimePresenter extends BasePresenter<HubScheduleOverviewView> {

    public final SetPickUpTimeUseCase setPickUpTimeUseCase = new SetPickUpTimeUseCase();
    public final CompositeDisposable disposables = new CompositeDisposable();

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

    public void detach() {
        view = null;
        disposables.clear();
    }
}
