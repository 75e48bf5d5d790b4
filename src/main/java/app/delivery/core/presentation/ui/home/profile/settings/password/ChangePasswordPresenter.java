package app.delivery.core.presentation.ui.home.profile.settings.password;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the new password and tells the screen how it went. */
public class ChangePasswordPresenter {

    public HubScheduleOverviewView view;
    public final UseCase useCase = new UseCase();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ChangePasswordPresenter(ChangePasswordView view) {
        this.view = view;
    }

    public void onSaved() {
        if (view != null) {
            view.hideLoading();
            ((ChangePasswordView) view).onPasswordSaved();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((ChangePasswordView) view).showError(error.getMessage());
        }
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
