/*
 * Binds the registration screen's views, wires its city and referral pickers and its continue
 * button, and submits the registration once phone verification succeeds. onCreate installs this
 * instance's viewInjector and registers the activity as listener around super.onCreate, then sets
 * the layout. Each setContentView override calls notifyViewChanged, which runs onViewChanged to
 * look up views through internalFindViewById. Both pickers share the inherited options list and
 * pickerType field. Continue launches FdOtpWebActivity with request code 38, and a successful
 * result copies the form values into the presenter's RegisterUseCase, executes it, and keeps the
 * returned Disposable in the presenter's disposables.
 */
package com.pellavio.delivery.presentation.ui.user.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.delivery.core.data.user.RegisterUseCase;
import core.app.main.data.config.model.CityInfo;
import app.dialog.SingleChoiceDialog;
import app.delivery.core.presentation.ui.user.register.RegisterActivity;
import app.delivery.core.presentation.ui.user.register.RegisterBackClickListener;
import app.delivery.core.presentation.ui.user.register.RegisterCallback;
import app.delivery.core.presentation.ui.user.register.RegisterOptionSelectedListener;
import app.delivery.core.presentation.ui.user.register.RegisterPresenter;
import app.register.RegisterView;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.util.ResourceUtils;
import com.pellavio.delivery.FdApplication;
import com.dalveren.foody.driver.user.register.FdOtpWebActivity;

import vn.foody.delivery.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FdRegisterActivity_ extends RegisterActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives the listener registration made in onCreate, and its notifyViewChanged is called
     * after every setContentView so that views are bound against the current content.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null when the id is absent from the content. The five text fields
        // must be present, because text watchers are attached to them below without checks; the
        // clickable rows and the button are only wired when found.
        cityValueView = (TextView) finder.internalFindViewById(R.id.tv_city_value);
        lastNameView = (TextView) finder.internalFindViewById(R.id.et_last_name);
        firstNameView = (TextView) finder.internalFindViewById(R.id.et_first_name);
        emailView = (TextView) finder.internalFindViewById(R.id.et_email);
        phoneView = (TextView) finder.internalFindViewById(R.id.et_phone);
        identityView = (TextView) finder.internalFindViewById(R.id.et_identity);
        referValueView = (TextView) finder.internalFindViewById(R.id.tv_refer_value);
        noteView = (TextView) finder.internalFindViewById(R.id.et_note);
        continueButton = (Button) finder.internalFindViewById(R.id.btn_continue);
        View view1 = finder.internalFindViewById(R.id.layout_city);
        View view2 = finder.internalFindViewById(R.id.layout_refer);
        if (view1 != null) {
            view1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RegisterActivity activity = FdRegisterActivity_.this;
                    ResourceUtils.hideKeyboard(activity.lastNameView);
                    // pickerType 1 marks the city picker; the referral picker uses 2, and both
                    // hand the same kind of RegisterOptionSelectedListener the shared activity.
                    activity.pickerType = 1;
                    String title = ResourceUtils.getString(R.string.fd_label_register_city);
                    // Both pickers reuse one options list, so it is cleared first; without this,
                    // opening the city picker after the referral picker would append cities after
                    // the seven referral entries.
                    activity.options.clear();
                    // Each choice is keyed by the city's id, so the id shown as selected and the
                    // value compared against cityId come from the remote config's city list.
                    for (CityInfo city : FdApplication.instance.getRemoteConfig().getCities()) {
                        activity.options.add(new SingleChoiceDialog.Choice(city.getId(),
                                R.drawable.fd_sel_radio_button_state_selected, city.getName()));
                    }
                    // The current cityId is passed as the selected choice, so reopening the picker
                    // starts from the last pick.
                    long cityId = activity.cityId;
                    SingleChoiceDialog.showSingleChoice(activity, title, activity.options, cityId, false, false,
                            new RegisterOptionSelectedListener(activity));
                }
            });
        }
        if (view2 != null) {
            view2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RegisterActivity activity = FdRegisterActivity_.this;
                    ResourceUtils.hideKeyboard(activity.lastNameView);
                    // pickerType 2 marks the referral picker.
                    activity.pickerType = 2;
                    String title = ResourceUtils.getString(R.string.fd_label_register_refer);
                    activity.options.clear();
                    // Referral choices use fixed ids 1 to 7 in display order, so for example a
                    // referId of 3 matches the friend-or-family entry.
                    activity.options.add(new SingleChoiceDialog.Choice(1L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_now_driver)));
                    activity.options.add(new SingleChoiceDialog.Choice(2L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_directly)));
                    activity.options.add(new SingleChoiceDialog.Choice(3L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_friend_or_family)));
                    activity.options.add(new SingleChoiceDialog.Choice(4L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_now_staff)));
                    activity.options.add(new SingleChoiceDialog.Choice(5L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_ads)));
                    activity.options.add(new SingleChoiceDialog.Choice(6L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_forum_or_blog)));
                    activity.options.add(new SingleChoiceDialog.Choice(7L, R.drawable.fd_sel_radio_button_state_selected,
                            ResourceUtils.getString(R.string.fd_label_register_refer_others)));
                    // The current referId is passed as the selected choice, as with the city
                    // picker.
                    long referId = activity.referId;
                    SingleChoiceDialog.showSingleChoice(activity, title, activity.options, referId, false, false,
                            new RegisterOptionSelectedListener(activity));
                }
            });
        }
        Button button = continueButton;
        if (button != null) {
            button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RegisterActivity activity = FdRegisterActivity_.this;
                    // The keyboard is hidden before leaving for the verification screen;
                    // lastNameView is used only as the view reference for the call.
                    ResourceUtils.hideKeyboard(activity.lastNameView);
                    // The phone number is verified by OTP before registering; the result arrives with request code 38.
                    FdOtpWebActivity.startForResult(activity, activity.phone, 38);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_register);
        // The app bar back arrow is handled by RegisterBackClickListener bound to this activity.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(new RegisterBackClickListener(this));
        // One shared watcher observes the five typed fields; the note field is not watched, and
        // city and referral change only through the picker dialogs.
        lastNameView.addTextChangedListener(textWatcher);
        firstNameView.addTextChangedListener(textWatcher);
        emailView.addTextChangedListener(textWatcher);
        phoneView.addTextChangedListener(textWatcher);
        identityView.addTextChangedListener(textWatcher);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The superclass handles the result first; only request code 38 gets extra handling here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (38) : {
                // A cancelled or failed verification leaves the form untouched and sends no
                // request.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // The note is read straight from its view at submission, while every other
                    // value comes from fields on the activity.
                    String note = noteView.getText().toString();
                    RegisterPresenter registerPresenter = this.presenter;
                    String lastName = this.lastName;
                    String firstName = this.firstName;
                    String phone = this.phone;
                    String identity = this.identity;
                    String email = this.email;
                    long cityId = this.cityId;
                    long referId = this.referId;
                    // The presenter's view can be null, so the loading indicator is shown only
                    // when one is attached.
                    HubScheduleOverviewView presenterView = registerPresenter.view;
                    if (presenterView != null) {
                        ((RegisterView) presenterView).showLoading();
                    }
                    RegisterUseCase useCase = registerPresenter.registerUseCase;
                    // The values are written onto the presenter's single use case instance before
                    // execute, so each new submission overwrites the previous one's values.
                    useCase.lastName = lastName;
                    useCase.firstName = firstName;
                    useCase.phone = phone;
                    useCase.identity = identity;
                    useCase.email = email;
                    useCase.cityId = cityId;
                    useCase.referId = referId;
                    useCase.note = note;
                    RegisterCallback callback = new RegisterCallback(registerPresenter);
                    // Keeping the Disposable in the presenter's disposables lets the request be
                    // disposed together with the presenter's other work.
                    registerPresenter.disposables.add(useCase.execute(callback, true, true));
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This instance is registered for view binding while the superclass is being created.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // This registration lands on viewInjector, which the previous line made the current
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored once the superclass is created.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the restore; the override below triggers onViewChanged, which
        // binds the views.
        setContentView(R.layout.fd_activity_register);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView so the views exist when onViewChanged
        // looks them up.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }
}
