package app.delivery.core.presentation.screen.wallet.linkcard;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The link card form: goes on to the OTP once the server sent it, or shows why not. */
public interface LinkCardView extends HubScheduleOverviewView {

    void onOtpSent(String trxId);

    void showError(String message);
}
