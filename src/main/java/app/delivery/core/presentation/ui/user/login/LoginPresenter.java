package app.delivery.core.presentation.ui.user.login;

import com.tencent.mmkv.MMKV;

import app.core.module.common.cache.UserCache;
import app.delivery.core.domain.account.LoginRequest;
import app.delivery.core.domain.social.GoogleLoginRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.login.model.ApiResult;

/** Signs the driver in with an account and password or a Google account and tells the form how it went. */
public class LoginPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final LoginRequest loginRequest = new LoginRequest();
    public final GoogleLoginRequest googleLoginRequest = new GoogleLoginRequest();
    public final UserCache userPrefs = new UserCache(MMKV.defaultMMKV());

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /** Signs in with a social account's token (social type 2: Google; token type 1: an id token). */
    public void loginWithSocial(int socialType, int tokenType, String token) {
        if (view != null) {
            ((LoginView) view).showProgress();
        }
        googleLoginRequest.socialType = socialType;
        googleLoginRequest.tokenType = tokenType;
        googleLoginRequest.input = token;
        disposables.add(googleLoginRequest.execute(new GoogleLoginCallback(this), true, true));
    }

    /**
     * The app's token login finished (as on the app's own login page); the account typed in, if
     * any, is kept for the next login.
     */
    public void onLoginResult(ApiResult<?> result, String email) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        if (result.isSuccess()) {
            if (email != null) {
                userPrefs.saveEmail(email);
            }
            ((LoginView) view).onLoginSuccess();
        } else {
            Object error = result.getValue();
            ((LoginView) view).showError(error instanceof Throwable ? ((Throwable) error).getMessage() : null);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((LoginView) view).showError(error.getMessage());
        }
    }
}
