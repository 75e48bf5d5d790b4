package app.delivery.core.presentation.ui.user.login;

import app.delivery.core.usecase.UseCase;
import app.login.model.ApiResult;
import io.reactivex.Single;

/** The presenter's login with a Google account's token, for the presenter. */
public final class GoogleLoginCallback implements UseCase.Call<ApiResult<?>> {

    private final LoginPresenter presenter;

    public GoogleLoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<ApiResult<?>> request() {
        return presenter.googleLoginRequest.login();
    }

    @Override
    public void onSuccess(ApiResult<?> result) {
        presenter.onLoginResult(result, null);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
