/*
 * Check-in screen that binds its views by id and wires the click handlers once its content view is
 * set. Check-in clicks branch on checkInState: 1 explains that the location is missing, 2
 * validates the start and end time texts, asks for a picture when the vehicle record requires one
 * and otherwise starts a CheckInTask through the presenter, and 3 calls completeCheckIn. Picking
 * an address through FdUpdateLocationActivity_ under request code 37 feeds the presenter a new
 * location and moves the state to 2, while a result under request code 34 carries a picture path
 * that is passed on and submitted. onCreate and the setContentView overrides link this activity to
 * its own view-change notifier so that onViewChanged runs after each layout change.
 */
package com.pellavio.delivery.presentation.ui.home.profile.checkin;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.delivery.shared.CrashReporter;
import app.delivery.shared.CrashReporting;
import app.delivery.shared.common.helper.DateUtil;
import app.dialog.SingleChoiceDialog;
import app.delivery.shared.presentation.ui.home.profile.checkin.CheckInActivity;
import app.delivery.shared.presentation.ui.home.profile.checkin.CheckInPresenter;
import app.delivery.shared.presentation.ui.home.profile.checkin.CheckInTask;
import app.delivery.shared.presentation.ui.home.profile.checkin.CitySelectedListener;
import app.delivery.shared.presentation.ui.home.profile.checkin.EmptyInputDialogListener;
import app.delivery.shared.presentation.ui.home.profile.checkin.EndTimeSetListener;
import app.delivery.shared.presentation.ui.home.profile.checkin.StartTimeSetListener;
import app.delivery.core.util.DateFormatType;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.presentation.ui.home.profile.updatelocation.FdUpdateLocationActivity_;

import java.util.Calendar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import vn.foody.delivery.R;

public final class FdCheckInActivity_ extends CheckInActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView override triggers it so onViewChanged
     * binds the fields again.
     */
    public final OnViewChangedNotifier injector_ = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        startTimeLayout = hasViews.internalFindViewById(R.id.ll_start_time);
        startTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_start_time));
        endTimeLayout = hasViews.internalFindViewById(R.id.ll_end_time);
        endTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_end_time));
        inOrOutShiftText = ((TextView) hasViews.internalFindViewById(R.id.tv_in_or_out_shift));
        locationAddressText = ((TextView) hasViews.internalFindViewById(R.id.tv_location_address));
        todayText = ((TextView) hasViews.internalFindViewById(R.id.tv_today));
        cityPickerText = ((TextView) hasViews.internalFindViewById(R.id.tv_city_picker));
        unsupportedCityText = ((TextView) hasViews.internalFindViewById(R.id.tv_unsupported_city));
        checkInButton = ((TextView) hasViews.internalFindViewById(R.id.btn_checkin));
        termsOfHubText = ((TextView) hasViews.internalFindViewById(R.id.tv_terms_of_hub));
        View closeButton = hasViews.internalFindViewById(R.id.btn_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (checkInButton != null) {
            checkInButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Any state other than 1, 2 or 3 makes the click do nothing.
                    int state = checkInState;
                    switch (state) {
                        case 1:
                            DateUtil.showMessageDialog(
                                    FdCheckInActivity_.this,
                                    ResourceUtils.getString(R.string.fd_error_check_in_cannot_get_location_title),
                                    ResourceUtils.getString(R.string.fd_error_check_in_cannot_get_location),
                                    null
                            );
                            break;
                        case 2:

                            // The current texts are read on every click rather than kept from an
                            // earlier one.
                            startTime = startTimeText.getText().toString();
                            endTime = endTimeText.getText().toString();
                            // complete ends up false only when a time text is empty; timeInMillis
                            // stays 0 then, but nothing after this point runs.
                            boolean complete = true;
                            long timeInMillis = 0L;
                            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                                DateUtil.showActionDialog(
                                        FdCheckInActivity_.this,
                                        ResourceUtils.getString(R.string.fd_label_empty_check_in_input_title),
                                        ResourceUtils.getString(R.string.fd_label_empty_check_in_input),
                                        ResourceUtils.getString(R.string.fd_action_got_it),
                                        new EmptyInputDialogListener(FdCheckInActivity_.this)
                                );
                                complete = false;
                            } else {
                                // The date stays today. If parseTime returns null, the current
                                // hour and minute are kept, so the submitted time is "now".
                                Calendar startCalendar = Calendar.getInstance();
                                startCalendar.set(Calendar.SECOND, 0);
                                startCalendar.set(Calendar.MILLISECOND, 0);
                                int[] time = DateUtil.parseTime(startTime);
                                if (time != null) {
                                    startCalendar.set(Calendar.HOUR_OF_DAY, time[0]);
                                    startCalendar.set(Calendar.MINUTE, time[1]);
                                }

                                Calendar endCalendar = Calendar.getInstance();
                                endCalendar.set(Calendar.SECOND, 0);
                                endCalendar.set(Calendar.MILLISECOND, 0);
                                time = DateUtil.parseTime(endTime);
                                if (time != null) {
                                    endCalendar.set(Calendar.HOUR_OF_DAY, time[0]);
                                    endCalendar.set(Calendar.MINUTE, time[1]);
                                }

                                // Only the start instant is sent as milliseconds; both texts are
                                // rewritten in HH_MM form. Example: if parseTime gives 8 and 30,
                                // the start becomes today at 08:30:00.000 local time, whatever the
                                // current time is.
                                timeInMillis = startCalendar.getTimeInMillis();
                                DateFormatType format = DateFormatType.HH_MM;
                                startTime = DateUtil.formatTime(timeInMillis, format);
                                endTime = DateUtil.formatTime(endCalendar.getTimeInMillis(), format);
                                complete = true;
                            }

                            if (complete) {
                                // When the vehicle needs a picture and none has been taken, the
                                // picture is requested and the task is not sent on this click.
                                if (vehicleRecord != null && vehicleRecord.isPhotoRequired() && TextUtils.isEmpty(picturePath)) {
                                    requestPicture();
                                } else {
                                    CheckInPresenter checkInPresenter = (CheckInPresenter) presenter;
                                    String end = endTime;
                                    long startId = startShiftId;
                                    long endId = endShiftId;
                                    String picture = picturePath;
                                    Long cityId = null;
                                    // A selectedCityId of 0 means no city and is sent as a null
                                    // id.
                                    if (selectedCityId != 0L) {
                                        cityId = Long.valueOf(selectedCityId);
                                    }

                                    // overviewView may be null, so loading is shown only when it
                                    // is present.
                                    if (checkInPresenter.overviewView != null) {
                                        checkInPresenter.overviewView.showLoading();
                                    }

                                    CheckInTask task = new CheckInTask(checkInPresenter, end, timeInMillis, startId, endId, picture, cityId);
                                    // The subscription goes into the presenter's disposables so it
                                    // can be disposed with them.
                                    checkInPresenter.disposables.add(checkInPresenter.repository.execute(task));
                                }
                            }
                            break;
                        case 3:
                            completeCheckIn();
                    }
                }
            });
        }
        if (startTimeLayout != null) {
            startTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pickers open only when a vehicle record exists and canPickTime allows it.
                    if ((vehicleRecord != null) && (canPickTime())) {
                        int[] timeInArray = DateUtil.parseTime(startTimeText.getText().toString());
                        Calendar calendar = Calendar.getInstance();
                        if (timeInArray != null) {
                            calendar.set(Calendar.HOUR_OF_DAY, timeInArray[0]);
                            calendar.set(Calendar.MINUTE, timeInArray[1]);
                        } else {
                            // With no parseable start time the picker proposes now plus 5 minutes;
                            // at 10:58 it opens at 11:03, as Calendar.add carries into the hour.
                            calendar.add(Calendar.MINUTE, 5);
                        }
                        new TimePickerDialog(FdCheckInActivity_.this, new StartTimeSetListener(FdCheckInActivity_.this),
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    }
                }
            });
        }
        if (endTimeLayout != null) {
            endTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((vehicleRecord != null) && (canPickTime())) {
                        int[] timeInArray = DateUtil.parseTime(endTimeText.getText().toString());
                        Calendar calendar = Calendar.getInstance();
                        if (timeInArray != null) {
                            calendar.set(Calendar.HOUR_OF_DAY, timeInArray[0]);
                            calendar.set(Calendar.MINUTE, timeInArray[1]);
                        } else {
                            // The end picker defaults to now plus 30 minutes, so 23:45 becomes
                            // 00:15; only hour and minute reach the dialog, so the change of day
                            // is dropped.
                            calendar.add(Calendar.MINUTE, 30);
                        }
                        // The final true selects a 24-hour picker.
                        new TimePickerDialog(FdCheckInActivity_.this, new EndTimeSetListener(FdCheckInActivity_.this),
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                    }
                }
            });
        }
        if (cityPickerText != null) {
            cityPickerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser opens only when cities has at least one entry.
                    if ((cities != null) && (!cities.isEmpty())) {
                        SingleChoiceDialog.showSingleChoice(FdCheckInActivity_.this, ResourceUtils.getString(R.string.fd_label_register_city), cities, selectedCityId, false, false, new CitySelectedListener(FdCheckInActivity_.this));
                    }
                }
            });
        }
        if (locationAddressText != null) {
            locationAddressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 37 is matched in onActivityResult to read the chosen address.
                    startActivityForResult(new Intent(FdCheckInActivity_.this, FdUpdateLocationActivity_.class), 37, null);
                }
            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups from onViewChanged go straight to the activity's findViewById.
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than 34 and 37 land in this branch and change nothing.
        if (requestCode != 34) {
            if ((requestCode == 37) && (resultCode == Activity.RESULT_OK)) {
                String address = data.getStringExtra("intent_key_address");
                // Missing coordinates default to 0.0; accuracy and heading are always sent as
                // zero.
                double lat = data.getDoubleExtra("intent_key_lat", 0.0D);
                double lon = data.getDoubleExtra("intent_key_lng", 0.0D);
                // State 2 lets the next check-in click run the time validation and submission.
                checkInState = 2;
                double acc = 0.0D;
                float heading = 0.0F;
                ((CheckInPresenter) presenter).updateLocation(lat, lon, (float) acc, heading);
                String label;
                // An empty or absent address shows a generic label instead.
                if (TextUtils.isEmpty(address)) {
                    label = getString(vn.foody.delivery.R.string.fd_action_check_in_get_location_address);
                } else {
                    label = address;
                }
                locationAddressText.setText(label);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Any failure while handling the picture is printed, reported when a crash reporter is
            // set, and passed to the presenter's onPictureFailed.
            try {
                String path = data.getStringExtra("intent_key_picture_path");
                showLoading();
                // Loading is shown first, then the path is handed to onPictureTaken before
                // submitPicture runs.
                onPictureTaken(path);
                submitPicture();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter reporter = CrashReporting.reporter;
                if (reporter != null) {
                    reporter.logException(throwable, "");
                }
                ((CheckInPresenter) this.presenter).onPictureFailed();
            }
        } else {
            // A cancelled or empty picture result closes the screen.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // view lookups of this activity are reported through its own notifier while it is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector_);
        // Registration goes to the notifier installed on the line above, so notifyViewChanged on
        // injector_ reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps view lookups of later objects out of this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after the layout is set lets onViewChanged find the new views; the other two
        // overloads do the same.
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector_.notifyViewChanged(this);
    }
}
