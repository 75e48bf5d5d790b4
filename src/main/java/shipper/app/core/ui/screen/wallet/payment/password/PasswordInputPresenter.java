package shipper.app.core.ui.screen.wallet.payment.password;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;

/** Checks the wallet password with the server and tells the screen how it went. */
public class PasswordInputPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UseCase verifyPasswordUseCase = new UseCase();

    public PasswordInputPresenter(PasswordInputView view) {
        super(view);
    }

    public void onVerified(String password) {
        if (view != null) {
            view.hideLoading();
            ((PasswordInputView) view).onPasswordVerified(password);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((PasswordInputView) view).showError(error.getMessage());
        }
    }
}
