package fd.delivery.core.presentation.dialog.action;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.delivery.core.data.meta.model.ReasonItem;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/**
 * Asks the driver why an order is given up: one of the given reasons, or a reason in the driver's
 * own words when none is given or a note is asked for. Sending hands the reason's id and text on.
 */
public class OrderActionDialog extends AlertDialog {

    public interface Listener {
        void onSubmit(int reasonId, String reason);
    }

    public int orderType;
    public boolean showNote;
    public boolean showReasons;
    public boolean showPhoto;
    public boolean showCall;
    public boolean isRequired;
    public boolean isMultiType;
    /** The id of the reason chosen at first, and the id sent with a reason in own words. */
    public Integer selectedReason;
    public List<ReasonItem> reasons;
    public String note;
    public Listener listener;

    public OrderActionDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        Context context = getContext();
        int padding = ResourceUtils.dpToPx(16f);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, 0);
        final RadioGroup reasonGroup = new RadioGroup(context);
        boolean hasReasons = showReasons && reasons != null && !reasons.isEmpty();
        if (hasReasons) {
            for (ReasonItem item : reasons) {
                RadioButton button = new RadioButton(context);
                button.setId(View.generateViewId());
                button.setTag(item);
                button.setText(item.getName());
                reasonGroup.addView(button);
                if (selectedReason != null && selectedReason == item.getId()) {
                    reasonGroup.check(button.getId());
                }
            }
            form.addView(reasonGroup);
        }
        final EditText noteText = new EditText(context);
        noteText.setHint(R.string.fd_label_deny_reason_hint);
        noteText.setText(note);
        if (showNote || !hasReasons) {
            form.addView(noteText);
        }
        setTitle(R.string.fd_label_deny_reason);
        setView(form);
        setButton(BUTTON_POSITIVE, context.getString(R.string.fd_action_send), (dialog, which) -> {
            View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
            ReasonItem reason = checked == null ? null : (ReasonItem) checked.getTag();
            String text = noteText.getText().toString().trim();
            if (listener != null) {
                listener.onSubmit(reason != null ? reason.getId() : selectedReason == null ? 0 : selectedReason,
                        reason != null && text.isEmpty() ? reason.getName() : text);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.fd_action_cancel), (OnClickListener) null);
        super.show();
    }
}
