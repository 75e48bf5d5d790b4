package app.delivery.core.presentation.ui.home.profile.hub.outhub;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import app.delivery.core.data.meta.model.ReasonItem;
import com.pellavio.delivery.presentation.ui.home.profile.hub.outhub.FdOutHubActivity;
import vn.foody.delivery.R;

/** The driver's own text for a reason that takes one; kept while the reason is ticked. */
public final class CustomReasonTextWatcher implements TextWatcher {

    private final View layout;
    private final int reasonId;
    private final FdOutHubActivity activity;
    private final ReasonItem reason;

    public CustomReasonTextWatcher(View layout, int reasonId, FdOutHubActivity activity, ReasonItem reason) {
        this.layout = layout;
        this.reasonId = reasonId;
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (((CompoundButton) layout.findViewById(R.id.cbReason)).isChecked()) {
            activity.reasonTexts.put(reasonId, s.toString());
        }
    }
}
