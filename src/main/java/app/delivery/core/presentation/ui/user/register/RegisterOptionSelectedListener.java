package app.delivery.core.presentation.ui.user.register;

import app.dialog.SingleChoiceDialog;

/** A pick of the form's open picker: the city or the referral, with its name shown. */
public final class RegisterOptionSelectedListener implements SingleChoiceDialog.OnChoiceSelectedListener {

    private final RegisterActivity activity;

    public RegisterOptionSelectedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(SingleChoiceDialog dialog, SingleChoiceDialog.Choice choice) {
        if (activity.pickerType == 1) {
            activity.cityId = choice.itemId;
            activity.cityValueView.setText(choice.label);
        } else if (activity.pickerType == 2) {
            activity.referId = choice.itemId;
            activity.referValueView.setText(choice.label);
        }
        dialog.dismiss();
    }
}
