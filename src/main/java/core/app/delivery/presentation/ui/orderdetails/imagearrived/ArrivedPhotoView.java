package core.app.delivery.presentation.ui.orderdetails.imagearrived;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The arrival photo screen, as its presenter tells it how the upload went. */
public interface ArrivedPhotoView extends HubScheduleOverviewView {

    void finishWithResult();

    void onRetry();
}
