package shipper.app.core.ui.screen.wallet.payment.password;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The wallet password screen: hands the checked password back, or shows why not. */
public interface PasswordInputView extends HubScheduleOverviewView {

    void onPasswordVerified(String password);

    void showError(String message);
}
