package app.delivery.core.presentation.ui.home.profile.hub.map;

import java.util.List;

import app.delivery.core.data.remote.model.HubInfo;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The hub map: the hubs' areas, or that they could not be loaded. */
public interface HubMapView extends HubScheduleOverviewView {

    void showHubs(List<HubInfo.HubArea> hubs);

    void showErrorDialog();
}
