package app.delivery.core.presentation.screen.wallet.cardinfo;

import app.delivery.core.domain.wallet.UnlinkCardRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Sends the unlink of the screen's card and tells the screen how it went. */
public class CardInfoPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final UnlinkCardRequest unlinkCardRequest = new UnlinkCardRequest();

    public CardInfoPresenter(CardInfoView view) {
        super(view);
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
}
