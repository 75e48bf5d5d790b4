package app.core.delivery.presentation.ui.home.order.pick;

import android.app.Activity;
import android.view.View;

/**
 * The close button of the instruction screen: it closes the screen.
 */
public final class InstructionCloseListener implements View.OnClickListener {

    public final Activity activity;

    public InstructionCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
