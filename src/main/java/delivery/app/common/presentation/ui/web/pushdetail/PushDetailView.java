package delivery.app.common.presentation.ui.web.pushdetail;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The push detail page, as its presenter sees it. */
public interface PushDetailView extends HubScheduleOverviewView {

    void showContent(String title, String html);

    void showError();

    void onRetry();
}
