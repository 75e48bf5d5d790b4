package app.delivery.core.presentation.ui.user.register;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;
import response2.FdRegisterResponse;

/** The presenter's sign-up request, for the presenter. */
public final class RegisterCallback implements UseCase.Call<FdRegisterResponse> {

    private final RegisterPresenter presenter;

    public RegisterCallback(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<FdRegisterResponse> request() {
        return presenter.registerUseCase.send();
    }

    @Override
    public void onSuccess(FdRegisterResponse result) {
        presenter.onRegistered(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
