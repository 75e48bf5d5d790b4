package app.delivery.core.presentation.ui.user.register;

import com.dalveren.foody.common.network.BizException;

import app.delivery.core.data.user.RegisterUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.register.RegisterView;
import response2.FdRegisterResponse;

/** Sends the sign-up form and tells the form how it went. */
public class RegisterPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final RegisterUseCase registerUseCase = new RegisterUseCase();

    public RegisterPresenter(RegisterView view) {
        super((HubScheduleOverviewView) view);
    }

    public void onRegistered(FdRegisterResponse response) {
        if (view != null) {
            view.hideLoading();
            ((RegisterView) view).onRegisterSuccess(response.getExamUrl());
        }
    }

    /** A refusal of the server shows under its code; any other failure as the general error. */
    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            Integer code = error instanceof BizException ? ((BizException) error).getCode() : null;
            ((RegisterView) view).onRegisterFailed(code == null ? -1 : code);
        }
    }
}
