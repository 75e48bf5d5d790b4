package app.core.base.presentation.ui.orderdetails.latereason;

import android.view.View;
import android.view.ViewGroup;

import com.pellavio.delivery.presentation.ui.orderdetails.latereason.FdLateReasonItemView;

/**
 * A tap on one sub-reason of a late reason: that sub-reason becomes the selected one (shown as
 * selected, the others not) and the item tells its callback that its answer changed.
 */
public final class ReasonClickListener implements View.OnClickListener {

    private final FdLateReasonItemView item;

    public ReasonClickListener(FdLateReasonItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ViewGroup row = (ViewGroup) view.getParent();
        if (row == null) {
            return;
        }
        item.selectedSubReasonIndex = row.indexOfChild(view);
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == item.selectedSubReasonIndex);
        }
        FdLateReasonItemView.Callback callback = item.getCallback();
        if (callback != null) {
            callback.onNoteChanged(item);
        }
    }
}
