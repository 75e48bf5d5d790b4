package fd.delivery.app.presentation.ui.order.ship;

import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;

/** The driver confirmed taking the goods back to the company: that step is sent, as a return's. */
public class ReturnCompanyListener extends ReturnGoodsListener {

    public ReturnCompanyListener(BaseOrderDetailsActivity activity, TransitionInfo info) {
        super(activity, info);
    }
}
