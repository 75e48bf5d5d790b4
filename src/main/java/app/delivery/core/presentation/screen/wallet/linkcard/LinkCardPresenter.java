package app.delivery.core.presentation.screen.wallet.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.domain.wallet.LinkCardRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the card to link and tells the form how it went. */
public class LinkCardPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final LinkCardRequest linkCardRequest = new LinkCardRequest();

    public LinkCardPresenter(LinkCardView view) {
        super(view);
    }

    public void onRequested(JsonObject data) {
        if (view != null) {
            view.hideLoading();
            ((LinkCardView) view).onOtpSent(data.get("trx_id").getAsString());
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((LinkCardView) view).showError(error.getMessage());
        }
    }
}
