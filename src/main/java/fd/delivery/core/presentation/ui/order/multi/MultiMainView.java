package fd.delivery.core.presentation.ui.order.multi;

import app.delivery.core.presentation.view.HubScheduleOverviewView;
import fd.delivery.core.data.model.response.MultiOrderInfo;

/** The multi-order screen as its presenter sees it. */
public interface MultiMainView extends HubScheduleOverviewView {

    void onMultiInfoLoaded(MultiOrderInfo reply);

    void showError(String errMsg);

    /** Load the multi-order again (it was accepted). */
    void onReload();

    /** The multi-order left the driver's list (it was denied). */
    void onOrderStateChanged();
}
