package app.delivery.core.presentation.screen.wallet.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.domain.wallet.LinkCardRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the card to link and tells the form how it went. */
public class LinkCardPresenter {

    public HubScheduleOverviewView view;
    public final LinkCardRequest linkCardRequest = new LinkCardRequest();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public LinkCardPresenter(LinkCardView view) {
        this.view = view;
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

    public void detach() {
        view = null;
        disposables.clear();
    }
}
