package delivery.app.common.presentation.ui.web.pushdetail;

import app.delivery.core.presentation.base.BasePresenter;
import delivery.app.common.domain.push.GetPushDetailsUc;
import io.reactivex.disposables.CompositeDisposable;

/** Loads a push's page for the push detail page. */
public class PushDetailPresenter extends BasePresenter<PushDetailView> {

    public final GetPushDetailsUc getPushDetailsUC = new GetPushDetailsUc();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public PushDetailPresenter(PushDetailView view) {
        super(view);
    }
}
