package app.delivery.core.presentation.ui.orderdetails.group.overall;

import app.delivery.core.domain.order.DenyOrderGroupUC;
import app.delivery.core.domain.order.GetOrderGroupInfoUC;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.partner.local.prefs.SessionStore;
import fd.delivery.core.presentation.ui.order.multi.MultiOrderPresenter;

/** Loads an order group for its screen, and denies it. */
public class FdOrderGroupPresenter extends BasePresenter<OrderGroupView> {

    public String groupCode = "";
    public int orderType;
    public SessionStore sessionStore;
    public GetOrderGroupInfoUC getOrderGroupInfoUC = new GetOrderGroupInfoUC();
    public DenyOrderGroupUC denyOrderGroupUC = new DenyOrderGroupUC();

    public FdOrderGroupPresenter(OrderGroupView view) {
        super(view);
    }

    /** A failed call: the screen shows the error's message, or the general error without one. */
    public void onRequestError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            view.showError(MultiOrderPresenter.errorText(error));
        }
    }
}
