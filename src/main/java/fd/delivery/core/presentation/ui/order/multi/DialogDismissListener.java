package fd.delivery.core.presentation.ui.order.multi;

import android.content.DialogInterface;

import com.pellavio.delivery.presentation.ui.orderdetails.multi.FdMultiMainActivity;

/** The multi-order welcome, closed: the route scrolls to the step under way. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final FdMultiMainActivity activity;

    public DialogDismissListener(FdMultiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.scrollToCurrentStep();
    }
}
