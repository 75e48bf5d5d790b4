package app.delivery.core.presentation.ui.orderdetails.group.overall;

import app.delivery.core.data.api.response.GroupOrderInfo;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The order group screen as its presenter sees it. */
public interface OrderGroupView extends HubScheduleOverviewView {

    void onGroupInfoLoaded(GroupOrderInfo reply);

    void showError(String message);

    void onEmpty();
}
