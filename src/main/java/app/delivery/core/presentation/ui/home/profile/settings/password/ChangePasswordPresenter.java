package app.delivery.core.presentation.ui.home.profile.settings.password;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;

/** Sends the new password and tells the screen how it went. */
public class ChangePasswordPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UseCase useCase = new UseCase();

    public ChangePasswordPresenter(ChangePasswordView view) {
        super(view);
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
}
