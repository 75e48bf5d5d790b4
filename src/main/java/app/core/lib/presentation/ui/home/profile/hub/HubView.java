package app.core.lib.presentation.ui.home.profile.hub;

import app.core.lib.network.shipper.model.HubStatusReply;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The hub menu, as its presenter sees it. */
public interface HubView extends HubScheduleOverviewView {

    void showHubStatus(HubStatusReply reply);
}
