package app.delivery.core.presentation.screen.wallet.cardinfo;

import app.delivery.core.domain.wallet.UnlinkCardRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the unlink of the screen's card and tells the screen how it went. */
public class CardInfoPresenter {

    public HubScheduleOverviewView view;
    public final UnlinkCardRequest unlinkCardRequest = new UnlinkCardRequest();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public CardInfoPresenter(CardInfoView view) {
        this.view = view;
    }

    public void onUnlinked() {
        if (view != null) {
            view.hideLoading();
            ((CardInfoView) view).onUnlinked();
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((CardInfoView) view).showError(error.getMessage());
        }
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
