package app.delivery.shared.presentation.ui.home.profile.checkin;

import android.view.View;

import app.dialog.SingleChoiceDialog;

/** Keeps the city picked for the check-in and shows it. */
public class CitySelectedListener implements SingleChoiceDialog.OnChoiceSelectedListener {

    private final CheckInActivity activity;

    public CitySelectedListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(SingleChoiceDialog dialog, SingleChoiceDialog.Choice choice) {
        activity.selectedCityId = choice.itemId;
        activity.cityPickerText.setText(choice.label);
        activity.unsupportedCityText.setVisibility(View.GONE);
    }
}
