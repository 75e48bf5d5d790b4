package app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee;

import app.delivery.core.domain.usecase.ClaimParkingFeeUseCase;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the screen's parking fee claim and tells the screen how it went. */
public class ClaimParkingFeePresenter {

    public HubScheduleOverviewView view;
    public final ClaimParkingFeeUseCase claimParkingFeeUC = new ClaimParkingFeeUseCase();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ClaimParkingFeePresenter(BaseClaimParkingFeeActivity view) {
        this.view = view;
    }

    public void onClaimed() {
        if (view != null) {
            view.hideLoading();
            ((BaseClaimParkingFeeActivity) view).onClaimed();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((BaseClaimParkingFeeActivity) view).showError(error.getMessage());
        }
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
