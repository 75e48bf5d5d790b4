package shared;

import android.view.View;

import app.delivery.core.presentation.ui.home.profile.hub.outhub.OutHubPresenter;
import app.delivery.core.util.ResourceUtils;
import com.pellavio.delivery.presentation.ui.home.profile.hub.outhub.FdOutHubActivity;
import vn.foody.delivery.R;

/** The out-hub screen's buttons: 0 back, 1 withdraw the request, 2 ask to leave with the reasons. */
public final class OutHubClickListener implements View.OnClickListener {

    private final int action;
    private final FdOutHubActivity activity;

    public OutHubClickListener(int action, FdOutHubActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OutHubPresenter presenter = (OutHubPresenter) activity.presenter;
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                presenter.cancelOutHub(activity.requestId == null ? 0 : activity.requestId);
                break;
            case 2:
                if (activity.reasonTexts.isEmpty()) {
                    ResourceUtils.showToast(R.string.fd_label_hub_out_hub_reason_empty);
                } else {
                    presenter.requestOutHub();
                }
                break;
            default:
                break;
        }
    }
}
