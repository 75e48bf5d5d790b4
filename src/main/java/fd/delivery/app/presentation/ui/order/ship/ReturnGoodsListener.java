package fd.delivery.app.presentation.ui.order.ship;

import android.content.DialogInterface;

import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsPresenter;

/** The driver confirmed the return of the goods: the return step is sent. */
public class ReturnGoodsListener implements DialogInterface.OnClickListener {

    public final BaseOrderDetailsActivity activity;
    public final TransitionInfo info;

    public ReturnGoodsListener(BaseOrderDetailsActivity activity, TransitionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((BaseOrderDetailsPresenter<?>) activity.presenter).submitTransition(activity.orderStateId, info.code, null);
    }
}
