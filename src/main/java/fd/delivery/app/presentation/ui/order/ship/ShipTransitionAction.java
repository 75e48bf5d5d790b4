package fd.delivery.app.presentation.ui.order.ship;

import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.base.ActionData;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity;
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsPresenter;
import fd.delivery.app.presentation.widget.sheet.ActionSheet;

/** The action sheet of a step: confirmed, the step is sent with the note; cancelled, the slide goes back. */
public class ShipTransitionAction implements ActionSheet.Listener {

    public final BaseOrderDetailsActivity activity;
    public final TransitionInfo info;

    public ShipTransitionAction(BaseOrderDetailsActivity activity, TransitionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onConfirmed(String note) {
        ActionData payload = new ActionData();
        payload.note = note;
        ((BaseOrderDetailsPresenter<?>) activity.presenter).submitTransition(activity.orderStateId, info.code, payload);
    }

    @Override
    public void onCancelled() {
        activity.getFooterView().resetSlide();
    }
}
