package app.delivery.core.presentation.ui.user.forgotpassword;

import app.delivery.core.domain.account.ResetPasswordRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the reset of the account the form names and tells the form how it went. */
public class ForgotPasswordPresenter {

    public HubScheduleOverviewView view;
    public final ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ForgotPasswordPresenter(ForgotPasswordView view) {
        this.view = view;
    }

    public void onResetSent() {
        if (view != null) {
            view.hideLoading();
            ((ForgotPasswordView) view).onResetSent();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((ForgotPasswordView) view).showError(error.getMessage());
        }
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
