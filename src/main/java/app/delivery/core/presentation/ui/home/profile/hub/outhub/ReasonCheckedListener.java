package app.delivery.core.presentation.ui.home.profile.hub.outhub;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.delivery.core.data.meta.model.ReasonItem;
import com.pellavio.delivery.presentation.ui.home.profile.hub.outhub.FdOutHubActivity;
import vn.foody.delivery.R;

/** A reason ticked joins the request (with its text, if it takes one); unticked, it leaves it. */
public final class ReasonCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final View layout;
    private final int reasonId;
    private final FdOutHubActivity activity;
    private final ReasonItem reason;

    public ReasonCheckedListener(View layout, int reasonId, FdOutHubActivity activity, ReasonItem reason) {
        this.layout = layout;
        this.reasonId = reasonId;
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            activity.reasonTexts.remove(reasonId);
            return;
        }
        String text = "";
        if (reason.getCustomizable()) {
            text = ((EditText) layout.findViewById(R.id.etCustomText)).getText().toString();
        }
        activity.reasonTexts.put(reasonId, text);
    }
}
