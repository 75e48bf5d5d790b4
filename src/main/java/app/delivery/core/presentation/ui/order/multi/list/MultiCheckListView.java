package app.delivery.core.presentation.ui.order.multi.list;

import java.util.ArrayList;

import app.delivery.core.data.order.model.MultiCheckOrderItem;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The multi-drop check list, as its presenter shows the steps. */
public interface MultiCheckListView extends HubScheduleOverviewView {

    void showRefreshing();

    void hideRefreshing();

    void renderSteps(ArrayList<MultiCheckOrderItem> steps);
}
