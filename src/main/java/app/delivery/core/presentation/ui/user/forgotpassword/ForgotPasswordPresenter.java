package app.delivery.core.presentation.ui.user.forgotpassword;

import app.delivery.core.domain.account.ResetPasswordRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the reset of the account the form names and tells the form how it went. */
public class ForgotPasswordPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();

    public ForgotPasswordPresenter(ForgotPasswordView view) {
        super(view);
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
}
