package app.delivery.core.presentation.ui.wallet.payment.confirm;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The top-up confirmation as its presenter sees it. */
public interface ConfirmPaymentView extends HubScheduleOverviewView {
}
