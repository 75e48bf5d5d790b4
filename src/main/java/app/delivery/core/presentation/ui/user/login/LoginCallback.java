package app.delivery.core.presentation.ui.user.login;

import app.delivery.core.usecase.UseCase;
import app.login.model.ApiResult;
import io.reactivex.Single;

/** The presenter's login with the typed account and password, for the presenter. */
public final class LoginCallback implements UseCase.Call<ApiResult<?>> {

    private final LoginPresenter presenter;
    private final String password;
    private final String email;

    public LoginCallback(LoginPresenter presenter, String password, String email) {
        this.presenter = presenter;
        this.password = password;
        this.email = email;
    }

    @Override
    public Single<ApiResult<?>> request() {
        return presenter.loginRequest.login(password);
    }

    @Override
    public void onSuccess(ApiResult<?> result) {
        presenter.onLoginResult(result, email);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
