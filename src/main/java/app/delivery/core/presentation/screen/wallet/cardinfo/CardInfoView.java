package app.delivery.core.presentation.screen.wallet.cardinfo;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** A linked card's screen: closes once the card is unlinked, or shows why not. */
public interface CardInfoView extends HubScheduleOverviewView {

    void onUnlinked();

    void showError(String message);
}
