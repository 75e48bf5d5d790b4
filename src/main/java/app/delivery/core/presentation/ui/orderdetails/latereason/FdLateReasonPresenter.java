package app.delivery.core.presentation.ui.orderdetails.latereason;

import app.delivery.core.domain.usecase.FeedbackLateReason;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the late reason of each order in turn and tells the screen how it went. */
public class FdLateReasonPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final FeedbackLateReason feedbackLateReason = new FeedbackLateReason();

    public FdLateReasonPresenter(FdLateReasonView view) {
        super(view);
    }

    public void onSent() {
        if (view != null) {
            view.hideLoading();
            ((FdLateReasonView) view).onNextClicked();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            ((FdLateReasonView) view).onBackClicked();
        }
    }
}
