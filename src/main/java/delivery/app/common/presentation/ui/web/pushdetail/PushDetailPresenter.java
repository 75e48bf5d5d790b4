package delivery.app.common.presentation.ui.web.pushdetail;

import app.delivery.core.presentation.base.BasePresenter;
import delivery.app.common.domain.push.GetPushDetailsUc;

/** Loads a push's page for the push detail page. */
public class PushDetailPresenter extends BasePresenter<PushDetailView> {

    public final GetPushDetailsUc getPushDetailsUC = new GetPushDetailsUc();

    public PushDetailPresenter(PushDetailView view) {
        super(view);
    }
}
