package fd.delivery.core.presentation.ui.order.multi;

import com.google.gson.JsonObject;

/** The multi-order, denied: it leaves the driver's list, and the screen closes. */
public final class RejectOrderCallback extends AcceptOrderCallback {

    public RejectOrderCallback(MultiOrderPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onOrderStateChanged();
        }
    }
}
