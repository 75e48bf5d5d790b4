package fd.delivery.core.presentation.ui.order.multi;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.ResourceUtils;
import app.delivery.partner.local.prefs.SessionStore;
import fd.delivery.core.usecase.order.ChangeStateMultiUC;
import fd.delivery.core.usecase.order.GetMultiInfoUC;
import vn.foody.delivery.R;

/** Loads a multi-order for its screen, and accepts or denies it. */
public class MultiOrderPresenter extends BasePresenter<MultiMainView> {

    public String orderCode;
    public int orderType;
    public SessionStore sessionStore;
    public GetMultiInfoUC getMultiInfoUC = new GetMultiInfoUC();
    public ChangeStateMultiUC changeStateMultiUC = new ChangeStateMultiUC();

    public MultiOrderPresenter(MultiMainView view) {
        super(view);
    }

    /** A failed call: the screen shows the error's message, or the general error without one. */
    public void onRequestError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            view.showError(errorText(error));
        }
    }

    /** What a failed call shows: the error's message, or the general error without one. */
    public static String errorText(Throwable error) {
        String message = error.getMessage();
        return message == null || message.isEmpty() ? ResourceUtils.getString(R.string.fd_error) : message;
    }
}
