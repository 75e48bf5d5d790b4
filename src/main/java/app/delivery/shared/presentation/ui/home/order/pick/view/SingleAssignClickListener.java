package app.delivery.shared.presentation.ui.home.order.pick.view;

import android.content.Intent;
import android.view.View;

import com.pellavio.delivery.presentation.ui.home.order.pick.view.FdSingleAssignWarningView;
import com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign.FdSingleAssignSettingActivity_;

import vn.foody.delivery.R;

/**
 * The single assignment warning's two buttons. Either closes the warning; "no" turns it off, "turn
 * on" opens the single assignment setting, where the driver turns it on.
 */
public final class SingleAssignClickListener implements View.OnClickListener {

    private final FdSingleAssignWarningView view;

    public SingleAssignClickListener(FdSingleAssignWarningView view) {
        this.view = view;
    }

    @Override
    public void onClick(View button) {
        view.setVisibility(View.GONE);
        if (button.getId() == R.id.btn_turn_on) {
            view.getContext().startActivity(new Intent(view.getContext(), FdSingleAssignSettingActivity_.class));
        } else {
            view.warningEnabled = false;
        }
    }
}
