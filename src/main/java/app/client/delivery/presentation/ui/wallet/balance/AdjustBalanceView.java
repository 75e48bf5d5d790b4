package app.client.delivery.presentation.ui.wallet.balance;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The amount screen as its presenter sees it. */
public interface AdjustBalanceView extends HubScheduleOverviewView {

    void openNextStep(int targetTo);

    void onSourcesLoaded(String paymentSourcesJson);

    void onPaymentSuccess();

    void showError(String message);
}
