package shipper.app.core.ui.screen.wallet.otp.topup;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The top-up OTP screen as its presenter sees it. */
public interface TopUpOtpView extends HubScheduleOverviewView {
}
