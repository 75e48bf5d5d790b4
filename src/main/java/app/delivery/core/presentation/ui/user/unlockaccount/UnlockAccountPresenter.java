package app.delivery.core.presentation.ui.user.unlockaccount;

import app.delivery.core.domain.account.UnlockAccountRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the identity card photos and number of a locked account and tells the form how it went. */
public class UnlockAccountPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UnlockAccountRequest unlockRequest = new UnlockAccountRequest();

    public UnlockAccountPresenter(UnlockAccountView view) {
        super(view);
    }

    public void onUnlockRequested() {
        if (view != null) {
            view.hideLoading();
            ((UnlockAccountView) view).onUnlockRequested();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((UnlockAccountView) view).showError(error.getMessage());
        }
    }
}
