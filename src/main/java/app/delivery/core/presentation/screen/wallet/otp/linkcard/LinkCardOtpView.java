package app.delivery.core.presentation.screen.wallet.otp.linkcard;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The OTP screen of a card link: done once verified; a new OTP names a new request. */
public interface LinkCardOtpView extends HubScheduleOverviewView {

    void onVerified();

    void onOtpResent(String trxId);

    void showError(String message);
}
