package shipper.app.core.ui.screen.wallet.payment.password;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;
import io.reactivex.disposables.CompositeDisposable;

/** Checks the wallet password with the server and tells the screen how it went. */
public class PasswordInputPresenter {

    public HubScheduleOverviewView view;
    public final UseCase verifyPasswordUseCase = new UseCase();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public PasswordInputPresenter(PasswordInputView view) {
        this.view = view;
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

    public void detach() {
        view = null;
        disposables.clear();
    }
}
