package app.delivery.shared.presentation.ui.home.order.pick.view;

import android.widget.CompoundButton;

import com.pellavio.delivery.presentation.ui.home.order.pick.view.FdSingleAssignWarningView;

/** The single assignment warning's "don't show again" box: checked, the warning is not shown again. */
public final class SingleAssignCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final FdSingleAssignWarningView view;

    public SingleAssignCheckedChangeListener(FdSingleAssignWarningView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        view.showAgain = !checked;
    }
}
