package app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating;

import app.delivery.core.domain.feedback.FeedbackRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the screen's merchant rating and tells the screen how it went. */
public class MerchantRatingPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final FeedbackRequest feedbackUC = new FeedbackRequest();

    public MerchantRatingPresenter(BaseRatingActivity view) {
        super(view);
    }

    public void onSent() {
        if (view != null) {
            view.hideLoading();
            ((BaseRatingActivity) view).onRatingSent();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((BaseRatingActivity) view).showError(error.getMessage());
        }
    }
}
