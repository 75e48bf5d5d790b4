package app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee;

import app.delivery.core.domain.usecase.ClaimParkingFeeUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the screen's parking fee claim and tells the screen how it went. */
public class ClaimParkingFeePresenter extends BasePresenter<HubScheduleOverviewView> {

    public final ClaimParkingFeeUseCase claimParkingFeeUC = new ClaimParkingFeeUseCase();

    public ClaimParkingFeePresenter(BaseClaimParkingFeeActivity view) {
        super(view);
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
}
