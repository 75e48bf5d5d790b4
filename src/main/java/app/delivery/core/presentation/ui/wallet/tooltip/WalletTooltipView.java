package app.delivery.core.presentation.ui.wallet.tooltip;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The wallet limits screen: shows the limits the server gives, or that they could not come. */
public interface WalletTooltipView extends HubScheduleOverviewView {

    void showLimits(JsonObject limits);

    void showError();
}
